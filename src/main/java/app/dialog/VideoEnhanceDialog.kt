/*
 * Shows a dialog whose title and message come from translated keys, with confirm, cancel and close
 * controls. onCreate inflates the layout, applies an optional configured background and wires each
 * control to its action followed by dismiss. It then picks the text keys by CloudConfig state.
 * showButtons is read only in onCreate and onAttachedToWindow, so it takes effect only if set
 * before the dialog is shown.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.base.FunctionKeys
import app.customize.CustomizeLoader
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.ui.dialog.SuperResolutionImageDialogBinding
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible

class VideoEnhanceDialog(
    private val activity: AppCompatActivity,
) : BaseDialog2(activity) {

    /**
     * Assigned in onCreate; onAttachedToWindow also reads it, so onCreate must run before the
     * window attaches.
     */
    private lateinit var binding: SuperResolutionImageDialogBinding

    // When false, the button list is hidden
    var showButtons: Boolean = true

    /**
     * Read at click time, so it can be replaced at any point before the click; the default does
     * nothing.
     */
    var primaryAction: Function0<Unit> = {}

    var secondaryAction: Function0<Unit> = {}

    var tertiaryAction: Function0<Unit> = {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.decorView?.also { ViewTracker.instance.attach(it) }
        if (!showButtons) {
            binding.btnList.setGone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 强制背景透明，处理圆角效果
        binding = SuperResolutionImageDialogBinding.inflate(
            layoutInflater,
            window?.decorView as? ViewGroup,
            false
        )
        setContentView(binding.root)
        // Applies only when the config supplies a dialog background: solid is parsed as a color
        // string, and radius must hold at least four dp values, one per corner.
        CustomizeLoader.instance.getConfig()?.dialog?.background?.also { bg ->
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(bg.solid))
            // GradientDrawable takes eight radii as x/y pairs in top-left, top-right,
            // bottom-right, bottom-left order, so each dp value is repeated; radius [8,8,0,0]
            // rounds only the top corners.
            drawable.cornerRadii =
                floatArrayOf(dpToPx(bg.radius[0]), dpToPx(bg.radius[0]), dpToPx(bg.radius[1]), dpToPx(bg.radius[1]), dpToPx(bg.radius[2]), dpToPx(bg.radius[2]), dpToPx(bg.radius[3]), dpToPx(bg.radius[3]),)
            binding.rootContainer.background = drawable
        }
        // The transparent window background lets the container's rounded corners show through.
        window?.also { w ->
            w.setBackgroundDrawableResource(R.color.transparent)
            w.setWindowAnimations(R.style.NoAnimationDialog)
        }

         if (!showButtons) {
             binding.btnList.setGone()
         }

        // Each control runs its action before dismiss, so the action runs while the dialog is
        // still showing.
        binding.confirmText.setOnClickListener {
            primaryAction.invoke()
            dismiss()
        }
        binding.cancelText.setOnClickListener {
            secondaryAction.invoke()
            dismiss()
        }
        binding.closeImage.setOnClickListener {
            tertiaryAction.invoke()
            dismiss()
        }

        if (CloudConfig.isFeatureShielded(activity, FunctionKeys.SUPERR.get())) {
            binding.tvTag.setGone()
        } else {
            binding.tvTag.setVisible()
        }

        // Both text keys switch to their _welink variants when CloudConfig.isEnabled() is true.
        val titleKey = if (CloudConfig.isEnabled()) {
            "title_video_enhance_intro_welink"
        } else {
            "title_video_enhance_intro"
        }
        binding.titleText.text = MultiLanguageManager.translate(titleKey)

        val contentKey = if (CloudConfig.isEnabled()) {
            "content_video_enhance_intro_welink"
        } else {
            "content_video_enhance_intro"
        }
        binding.messageText.text = MultiLanguageManager.translate(contentKey)
    }

    /**
     * Focus loss is ignored; on gaining focus, a decor view with zero width or height is logged
     * and asked to lay out again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus.not()) {
            return
        }
        val window = window ?: return
        val decor = window.decorView
        if (decor.getHeight() == 0 || decor.getWidth() == 0) {
            SoraLog.i("Dialog decor view should layout!")
            decor.requestLayout()
        }
    }
}
