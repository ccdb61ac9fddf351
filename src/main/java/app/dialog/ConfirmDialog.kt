/*
 * Shows a full-screen, non-animated notice dialog with an image, a title, a description, a confirm
 * button and an optional close icon, all filled from constructor values once onCreate inflates the
 * binding. Confirm clicks call onConfirm. Close clicks and back presses check canDismiss, and back
 * presses also check dismissOnBack, before calling dismiss. Every method, accessor and click
 * handler first asks the shared m__m director whether its index is redirected; if it is, the call
 * goes to invocationDispatch and the method's own body does not run. binding exists only after
 * onCreate, so the button setters must be called after it.
 */
package app.dialog

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.R
import app.ui.dialog.ImageNoticeDialogBinding
import app.util.ScreenUtil
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.onClick
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Takes all display data up front. showClose defaults to true; when it is false, the close icon is
 * hidden but its click handler is still attached.
 */
class ConfirmDialog constructor(
    override val activity: AppCompatActivity,
    val imageResId: Int,
    val title: String,
    val desc: String,
    val bottomText: String,
    val showClose: Boolean = true
) : ContainerDialog(activity) {

    /**
     * One director is shared by every instance through a JVM static field. While it is null, every
     * member runs its own body.
     */
    companion object {
        // Hotfix patch hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Assigned only in onCreate. Calling either button setter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ImageNoticeDialogBinding

    /**
     * Accessor indices 0 to 5 cover the getters and setters of these three properties. A
     * redirected setter never stores the value, so a later local read returns the old field.
     */
    var onConfirm: Function0<Unit> = DefaultOnConfirm
        get() {
            val director = m__m
            if (director != null && director.isRedirect("52aaf8bb", 0)) {
                @Suppress("UNCHECKED_CAST")
                return director.invocationDispatch("52aaf8bb", 0, this, *emptyArray<Any>()) as Function0<Unit>
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("52aaf8bb", 1)) {
                director.invocationDispatch("52aaf8bb", 1, this, value)
            } else {
                field = value
            }
        }
    /**
     * Read on close clicks and, together with dismissOnBack, on back presses. The dialog dismisses
     * only when this returns false.
     */
    var canDismiss: Function0<Boolean> = DefaultCanDismiss
        get() {
            val director = m__m
            if (director != null && director.isRedirect("52aaf8bb", 2)) {
                @Suppress("UNCHECKED_CAST")
                return director.invocationDispatch("52aaf8bb", 2, this, *emptyArray<Any>()) as Function0<Boolean>
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("52aaf8bb", 3)) {
                director.invocationDispatch("52aaf8bb", 3, this, value)
            } else {
                field = value
            }
        }
    var dismissOnBack: Boolean = true
        get() {
            val director = m__m
            if (director != null && director.isRedirect("52aaf8bb", 4)) {
                return director.invocationDispatch("52aaf8bb", 4, this, *emptyArray<Any>()) as Boolean
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("52aaf8bb", 5)) {
                director.invocationDispatch("52aaf8bb", 5, this, value)
            } else {
                field = value
            }
        }

    fun setConfirmButtonEnabled(enabled: Boolean) {
        val director = m__m
        if (director != null && director.isRedirect("52aaf8bb", 7)) {
            director.invocationDispatch("52aaf8bb", 7, this, enabled)
        } else {
            // The enabled state is shown only through alpha: 1 when enabled, 0.6 otherwise.
            binding.csbtEnsure.alpha = if (enabled) 1f else 0.6f
        }
    }

    fun setConfirmButtonText(text: String) {
        val director = m__m
        if (director != null && director.isRedirect("52aaf8bb", 8)) {
            director.invocationDispatch("52aaf8bb", 8, this, text)
        } else {
            binding.csbtEnsure.text = text
        }
    }

    override fun onAttachedToWindow() {
        val director = m__m
        if (director != null && director.isRedirect("52aaf8bb", 9)) {
            director.invocationDispatch("52aaf8bb", 9, this, *emptyArray<Any>())
        } else {
            super.onAttachedToWindow()
            // The content is capped below the screen's shorter side. For example, if the shorter
            // side is 1080 and dpToPx(64) and dpToPx(74) give 192 and 222, mMaxHeight becomes 666.
            binding.dialogRoot.mMaxHeight = ScreenUtil.getShorterSide(activity) - dpToPx(64) - dpToPx(74)
            // Hands the decor view to ViewTracker once the window exists. This is skipped if
            // window is null.
            window?.decorView?.let { ViewTracker.track(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val director = m__m
        if (director != null && director.isRedirect("52aaf8bb", 6)) {
            director.invocationDispatch("52aaf8bb", 6, this, savedInstanceState)
        } else {
            super.onCreate(savedInstanceState)
            window?.let {
                // The dialog appears without window animation, and the soft keyboard neither
                // resizes nor pans it.
                it.setWindowAnimations(R.style.NoAnimationDialog)
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                // Cutout mode exists only from API 28, so older devices keep the default layout
                // around a notch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val lp = it.attributes
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    it.attributes = lp
                }
            }

            // Touches outside the dialog do not cancel it.
            setCanceledOnTouchOutside(false)

            // Registered with the dialog as lifecycle owner and enabled from the start, so back
            // presses reach this handler instead of the default cancel.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    val backDirector = m__m
                    if (backDirector != null && backDirector.isRedirect("-82d8eee", 0)) {
                        backDirector.invocationDispatch("-82d8eee", 0, this, *emptyArray<Any>())
                    } else {
                        // With the default DefaultCanDismiss returning false, a back press
                        // dismisses the dialog. Setting dismissOnBack to false makes back presses
                        // do nothing.
                        if (dismissOnBack && !canDismiss.invoke()) {
                            dismiss()
                        }
                    }
                }
            })

            // 全面屏设置
            window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                controller?.let {
                    // Content draws behind the system bars, which stay hidden until a swipe shows
                    // them briefly.
                    it.hide(WindowInsetsCompat.Type.systemBars())
                    it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }

            // The decor view is passed only as a parent for layout params and is not attached,
            // since setContentView attaches the root next.
            binding = ImageNoticeDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
            setContentView(binding.root)

            binding.csbtEnsure.onClick {
                val clickDirector = m__m
                if (clickDirector != null && clickDirector.isRedirect("-82d8eec", 0)) {
                    clickDirector.invocationDispatch("-82d8eec", 0, this, *emptyArray<Any>())
                } else {
                    onConfirm.invoke()
                }
            }

            // Views are filled only after binding exists. bottomText is the initial confirm label,
            // which setConfirmButtonText can later replace.
            binding.ivImage.setImageResource(imageResId)
            binding.tvTitle.text = title
            binding.tvDesc.text = desc
            binding.csbtEnsure.text = bottomText
            if (!showClose) {
                setGone(binding.ivClose)
            }
            binding.ivClose.onClick {
                val clickDirector = m__m
                if (clickDirector != null && clickDirector.isRedirect("-82d8eeb", 0)) {
                    clickDirector.invocationDispatch("-82d8eeb", 0, this, *emptyArray<Any>())
                } else {
                    // The same check as the back press, but without dismissOnBack, so the close
                    // icon dismisses whenever canDismiss returns false.
                    if (!canDismiss.invoke()) {
                        dismiss()
                    }
                }
            }

        }
    }

    /**
     * Default confirm action. Without a redirect its invoke does nothing, so the confirm button
     * has no effect until onConfirm is replaced.
     */
    object DefaultOnConfirm : Function0<Unit> {
        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke() {
            val director = m__m
            if (director != null && director.isRedirect("-16d4758b", 0)) {
                director.invocationDispatch("-16d4758b", 0, this, *emptyArray<Any>())
            }
        }
    }

    /**
     * Default dismissal check. It returns false unless redirected, which lets both close clicks
     * and back presses dismiss the dialog.
     */
    object DefaultCanDismiss : Function0<Boolean> {
        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-580f732f", 0)) {
                return director.invocationDispatch("-580f732f", 0, this, *emptyArray<Any>()) as Boolean
            }

            return false
        }

    }

}
