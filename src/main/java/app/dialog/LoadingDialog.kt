/*
 * A centred loading dialog whose look comes from its constructor flags: dimming, immersive system
 * bars, text colour, window animation, label and cancelability. onCreate inflates the binding and
 * applies these to the window. onAttachedToWindow then reads that binding to start the spinner
 * animation and hands the decor view to ViewTracker. dismiss skips closing while the host activity
 * is finishing or destroyed.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import app.R
import app.anim.DurationAnimation
import app.ui.dialog.HttpLoadingDialogBinding
import app.util.StatusBarUtil
import app.util.ViewTracker

/**
 * 加载中弹框
 *
 */
class LoadingDialog(
    context: Context,
    private val dimBackground: Boolean = true,
    private val immersive: Boolean = false,
    @ColorInt private val textColor: Int = 0xFFFFFFFF.toInt(),
    private val animated: Boolean = true,
    private val loadingText: String = "",
    private val cancelable: Boolean = false
) : AppCompatDialog(context) {
    lateinit var binding: HttpLoadingDialogBinding

    /**
     * Only an AppCompatActivity context is checked; for any other context the elvis branch
     * dismisses directly.
     */
    override fun dismiss() {
        (context as? AppCompatActivity)?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                super.dismiss()
            }
        } ?: super.dismiss()
    }

    /**
     * Relies on binding being set, which onCreate does when the dialog is first shown, before the
     * window attaches.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.loadingImage.startAnimation(DurationAnimation(context, 600))
        window?.let {
            it.decorView?.let { decorView -> ViewTracker.track(decorView) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HttpLoadingDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(cancelable)
        // Without a window, only content and cancelability are set; dimming, sizing, the label and
        // its colour are all skipped.
        if (window == null) {
            return
        }
        if (!dimBackground) {
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Wrap-content sizing plus a transparent background removes the default dialog frame, so
        // only the layout itself shows.
        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setGravity(Gravity.CENTER)
        // When animated is true the theme's default window animations stay in place.
        if (!animated) {
            window!!.setWindowAnimations(R.style.NoAnimationDialog)
        }
        if (immersive) {
            window?.let { StatusBarUtil.hideSystemBars(it) }
        }

        // With the default empty loadingText, the layout's own label text is kept.
        if (!TextUtils.isEmpty(loadingText)) {
            binding.loadingText.text = loadingText
        }
        binding.loadingText.setTextColor(textColor)
    }

    /**
     * Focus changes can bring the system bars back, so immersive mode hides them again on every
     * change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (immersive) {
            window?.let { StatusBarUtil.hideSystemBars(it) }
        }
    }
}
