/*
 * Shows gamepad tips for the given gamepad type: two animated WebP guides, a localized title and a
 * close button. onCreate inflates the layout and starts two Glide loads. Their callbacks store the
 * drawables in leftAnimation and rightAnimation, set each to play once and call runWebpAnimation.
 * That method starts both only once both are loaded and the dialog is showing. When the right
 * animation ends, its callback calls runWebpAnimation again, so the pair replays in step until the
 * dialog is dismissed; the left callback only logs.
 */
package app.dialog

import account.ControllerKeyResolver
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.R
import app.log.SoraLog
import app.language2.MultiLanguageManager
import app.ui.dialog.FirstUseGamepadBinding
import app.util.setLeftDrawable
import com.bumptech.glide.Glide
import com.landaren.zennorio.commonlib.bean.GamepadType
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.landaren.zennorio.commonlib.utils.setClickListener

/**
 * 手柄操作提示Dialog
 */
class GamepadTipsDialog(
    activity: Activity,
    private val gamepadType: GamepadType
) : BaseDialog(activity) {
    private lateinit var binding: FirstUseGamepadBinding
    /**
     * Null until the left load finishes, or for good if the loaded resource is not an animated
     * WebP.
     */
    private var leftAnimation: WebpDrawable? = null
    /**
     * Same as leftAnimation, for the right guide, whose resource depends on gamepadType.
     */
    private var rightAnimation: WebpDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The inflated views must exist before the Glide callbacks and updateLayoutTexts touch
        // binding.
        binding = FirstUseGamepadBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        // 使用Glide加载左侧WebP动画
        Glide.with(context)
            .load(R.drawable.animation_guide_floatball)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // A still image (no animated WebP) shows as it is.
                    leftAnimation = resource as? WebpDrawable
                    binding.ivLeft.setImageDrawable(resource)
                    // One loop only; repetition comes from RightAnimationCallback restarting both
                    // drawables.
                    leftAnimation?.setLoopCount(1)
                    leftAnimation?.registerAnimationCallback(LeftAnimationCallback())
                    // Whichever load finishes first does nothing here, because the other field is
                    // still null; the second load starts both.
                    runWebpAnimation()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        // 使用Glide加载右侧WebP动画
        Glide.with(context)
            .load(ControllerKeyResolver.getAnimationGuideResId(gamepadType))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    rightAnimation = resource as? WebpDrawable
                    binding.ivRight.setImageDrawable(resource)
                    rightAnimation?.setLoopCount(1)
                    // Only the right drawable drives the replay, so both restart when the right
                    // one finishes.
                    rightAnimation?.registerAnimationCallback(RightAnimationCallback(this@GamepadTipsDialog))
                    runWebpAnimation()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        // 设置关闭按钮的图标和点击事件
        binding.btnClose.apply {
            // 设置动态图标
            setLeftDrawable(
                ControllerKeyResolver.getCloseKeyResId(gamepadType),
                dpToPx(2)
            )
            // Dismissing makes isShowing false, so the next right-animation end does not restart
            // the pair.
            setClickListener { dismiss() }
        }

        // 更新布局中的多语言文本
        updateLayoutTexts()
    }

    /**
     * 更新布局中的多语言文本
     */
    private fun updateLayoutTexts() {
        // 更新标题文本
        val titleText = MultiLanguageManager.formatWithImages(
            "gamepad_tips_title",
            ControllerKeyResolver.getGuideOptionResId(gamepadType),
            ControllerKeyResolver.getGuideL1ResId(gamepadType)
        )
        // The title text comes from the given key plus two image resource ids chosen for this
        // gamepad type.
        binding.tvTitle.setText(titleText)

        // 更新关闭按钮文本
        binding.btnClose.setText(MultiLanguageManager.translate("gamepad_tips_close_button"))
    }

    /**
     * 启动 WebP 动画播放逻辑（可复用）
     */
    private fun runWebpAnimation() {
        // Any exception while stopping or starting is logged and not rethrown, so a failing
        // drawable cannot crash the dialog.
        try {
            // Both are stopped first so that they are then started together and stay in step.
            leftAnimation?.stop()
            rightAnimation?.stop()
            // 检查动画是否存在以及对话框是否仍在显示
            if (leftAnimation != null && rightAnimation != null && isShowing) {
                leftAnimation?.start()
                rightAnimation?.start()
            }
        } catch (e: Exception) {
            SoraLog.instance.debug("runWebpAnimation error: ${e.message}")
        }
    }

    class LeftAnimationCallback : Animatable2Compat.AnimationCallback() {

        override fun onAnimationEnd(drawable: Drawable?) {
            SoraLog.instance.debug("leftWebpDrawable onAnimationEnd")
        }
    }


    /**
     * Holds the dialog so it can restart both animations; the drawable keeps this reference while
     * the callback is registered.
     */
    class RightAnimationCallback(val dialog: GamepadTipsDialog) : Animatable2Compat.AnimationCallback() {

        override fun onAnimationEnd(drawable: Drawable?) {
            SoraLog.instance.debug("rightWebpDrawable onAnimationEnd")
            dialog.runWebpAnimation()
        }
    }
}
