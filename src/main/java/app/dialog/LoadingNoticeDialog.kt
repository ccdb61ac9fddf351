/*
 * The dialog's views exist only once onCreate has inflated the binding. Each resource option left
 * at 0 keeps what the layout itself defines. The turning animation started in onCreate is cleared
 * again in dismiss.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import app.ui.dialog.LoadingNoticeDialogBinding

/**
 * A small dialog with a title and, when [isShowLoading], a turning loading icon, shown while the
 * game waits for something (a redispatch, a check); the caller dismisses it when the wait is over.
 */
class LoadingNoticeDialog(
    ctx: Activity,
    private val title: String,
    private val isShowLoading: Boolean = true,
    private val cancelable: Boolean = false,
    private val bgDrawableId: Int = 0,
    private val messageColorId: Int = 0,
    messageStyle: Int = 0,
    private val loadingResId: Int = 0
) : Dialog(ctx, messageStyle) {

    /**
     * Set in onCreate. Reading it before the dialog has been created throws, which is why dismiss
     * checks isInitialized first.
     */
    lateinit var binding: LoadingNoticeDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoadingNoticeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // cancelable covers both the back key and touches outside; with the default false, only
        // dismiss closes the dialog.
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        if (bgDrawableId != 0) binding.container.setBackgroundResource(bgDrawableId)
        if (messageColorId != 0) binding.tvTitle.setTextColor(ContextCompat.getColor(context, messageColorId))
        binding.tvTitle.text = title
        binding.pingProgress.visibility = if (isShowLoading) android.view.View.VISIBLE else android.view.View.GONE
        // The icon is swapped and turned only when loadingResId is given; with 0, the layout's own
        // progress view is shown without this animation.
        if (isShowLoading && loadingResId != 0) {
            binding.pingProgress.setImageResource(loadingResId)
            binding.pingProgress.startAnimation(
                RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    // One full turn every 1000 ms, repeated until cleared. The linear interpolator
                    // keeps the speed even, and the 0.5 pivots turn the icon about its own centre.
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
            )
        }
    }

    override fun dismiss() {
        // dismiss may run on a dialog that was never shown, so the animation is cleared only when
        // the binding exists.
        if (::binding.isInitialized) binding.pingProgress.clearAnimation()
        super.dismiss()
    }
}
