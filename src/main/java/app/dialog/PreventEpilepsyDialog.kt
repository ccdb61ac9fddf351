/*
 * A full-screen notice dialog that runs a timed sequence of fades. When it is attached to the
 * window, it records the start time and fades the text in over 500 ms, holds it for 2 s, then
 * fades it out over 500 ms. After that it shows a loading image that Glide loads. A call to
 * dismiss keeps the dialog up until at least 2.5 s have passed since attach, then fades the root
 * out over 250 ms before the real dismiss. Separately, sendRequest arms a single timeout timer,
 * which onHide and dismiss cancel.
 */
package app.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import app.R
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.ui.dialog.PreventEpilepsyDialogBinding
import app.util.ViewTracker
import io.reactivex.disposables.Disposable
import com.bumptech.glide.Glide
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.setVisible
import io.reactivex.Observable
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.TimeUnit

class PreventEpilepsyDialog(mActivity: Activity) : ActivityDialog(mActivity) {

    // 防癫痫弹窗，banner显示逻辑为：
    // 先展示两秒banner，在展示动画播放
    private lateinit var binding: PreventEpilepsyDialogBinding
    /**
     * Set in onAttachedToWindow and read by dismiss to work out how long the dialog has been
     * visible.
     */
    var startTime: Long = 0L
    /**
     * Holds the animated WebP once it has started; it is only written here.
     */
    private var loadingDrawable: WebpDrawable? = null
    /**
     * At most one timeout is pending at a time; it is disposed before being replaced, on hide and
     * on dismiss.
     */
    private var timerDisposable: Disposable? = null
    override fun onHide() {
        timerDisposable?.takeUnless { it.isDisposed }?.dispose()
    }

    override fun onShow() {
        timerDisposable?.takeUnless { it.isDisposed }?.dispose()
        super.dismiss()
    }

    /**
     * Does nothing if the dialog is closed or the activity is going away. Otherwise it replaces
     * any earlier timer, so with timeoutSeconds 10 the callback gets true once, 10 s after the
     * latest call. Timer errors are swallowed, and bindActivity ties the subscription to the
     * context.
     */
    override fun sendRequest(timeoutSeconds: Long, tipWhenTimeout: String, actionOnClickTimeout: (Boolean) -> Unit) {
        if (hostActivity.isFinishing || hostActivity.isDestroyed || !isShowing) {
            return
        }
        timerDisposable?.takeUnless { it.isDisposed }?.dispose()
        timerDisposable =
            Observable.timer(timeoutSeconds, TimeUnit.SECONDS).applySchedulers().subscribe({
                actionOnClickTimeout(true)
            }, {

            })
        timerDisposable?.bindActivity(context)
    }

    /**
     * Fades the root alpha from 1 to 0 over 250 ms and dismisses only when the fade ends.
     */
    fun hideDialog() {
        SoraLog.debug("call hideDialog")
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.rootContainer, "alpha", 1f, 0.0f).setDuration(250)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The activity may finish during the fade, or the dialog may already be closed, so
                // the dismiss is skipped then.
                if (hostActivity.isFinishing || hostActivity.isDestroyed || !isShowing) {
                    return
                }
                dismissFromAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.start()
    }

    /**
     * Calls the base dismiss directly, because the overridden dismiss would start the minimum-time
     * check and the fade again.
     */
    private fun dismissFromAnimation() {
        super.dismiss()
    }

    private fun hideDelayed() {
        hideDialog()
    }

    /**
     * Every later step runs from an animation-end callback, so the order is fade-in, a 2 s hold,
     * fade-out, then the loading image.
     */
    private fun fadeInContent() {
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.contentLayout, "alpha", 0.0f, 1f).setDuration(500)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.contentLayout.postDelayed({
                    // This check runs after a 2 s delay, by which time the dialog may be gone, so
                    // the fade-out is skipped in that case.
                    if (hostActivity.isFinishing || hostActivity.isDestroyed || !isShowing) {
                        return@postDelayed
                    }
                    val animator: ObjectAnimator =
                        ObjectAnimator.ofFloat(binding.contentLayout, "alpha", 1f, 0.0f)
                            .setDuration(500)
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (hostActivity.isFinishing || hostActivity.isDestroyed || !isShowing) {
                                return
                            }
                            val loadingImageView = binding.loadingImage
                            // The image view is made visible before the load, so it appears as
                            // soon as the drawable is set.
                            loadingImageView.setVisible()
                            Glide.with(context).load(R.drawable.animation_loading_bangbu_run)
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?
                                    ) {
                                        // The Glide result arrives asynchronously and may come
                                        // after the dialog has closed.
                                        if (hostActivity.isFinishing || hostActivity.isDestroyed || !isShowing) {
                                            return
                                        }
                                        binding.loadingImage.setImageDrawable(resource)
                                        // A still image (no animated WebP) shows as it is.
                                        val drawable = resource as? WebpDrawable ?: return
                                        drawable.setLoopCount(0)
                                        loadingDrawable = drawable
                                        drawable.start()
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                    animator.start()
                }, 2000)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animator.start()
    }

    /**
     * Example: dismissed 1000 ms after attach, so 1000 < 2500 and hideDelayed runs 1500 ms later.
     * If dismissed at 3000 ms, the 250 ms fade starts at once.
     */
    override fun dismiss() {
        // 至少展示2.5秒
        timerDisposable?.takeUnless { it.isDisposed }?.dispose()
        val endTime = System.currentTimeMillis()
        SoraLog.debug("call dismiss:${endTime - startTime}")
        if (endTime - startTime < 2500) {
            binding.rootContainer.postDelayed(
                { hideDelayed() },
                (2500 - (endTime - startTime))
            )
        } else {
            hideDialog()
        }
    }

    /**
     * The fade-in is posted so that it runs after the content view has been laid out. The window's
     * decor view is also passed to ViewTracker.
     */
    override fun onAttachedToWindow() {
        startTime = System.currentTimeMillis()
        try {
            binding.contentLayout.post {
                fadeInContent()
            }
        } catch (e: Exception) {
        }
        window?.decorView?.let {
            ViewTracker.helper.track(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The decor view is passed only to supply layout parameters; attachToParent is false, so
        // setContentView does the attaching.
        binding = PreventEpilepsyDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        binding.titleText.text = MultiLanguageManager.getText("prevent_epilepsy_title")
        binding.contentText.text = MultiLanguageManager.getText("prevent_epilepsy_content")
        super.onCreate(savedInstanceState)
    }

}
