/*
 * Shows a dialog built from PingServerDialogBinding that the user can't dismiss, and starts a
 * DurationAnimation on its progress image. If CustomizeLoader's config supplies a dialog
 * background, it replaces the container's background with a solid, rounded drawable.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.anim.DurationAnimation
import app.customize.CustomizeLoader
import app.ui.dialog.PingServerDialogBinding
import com.landaren.zennorio.commonlib.utils.dpToPx

class CustomizedDialog : BaseDialog2 {
    lateinit var binding: PingServerDialogBinding

    constructor(activity: AppCompatActivity) : super(activity) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The decor view is passed as parent with attachToRoot false, so the root's layout params
        // resolve against it without adding the view; setContentView below does the attaching.
        binding = PingServerDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup?, false)
        setContentView(binding.root)
        // Skipped when config, dialog or background is null, leaving the layout's own background.
        CustomizeLoader.getConfig()?.dialog?.background?.let { dialogcfg ->
            val defaultConfig = GradientDrawable().apply {
                // parseColor throws IllegalArgumentException for strings it can't parse, such as
                // an empty solid value.
                setColor(Color.parseColor(dialogcfg.solid))
                // cornerRadii needs eight values, an x/y pair per corner: top-left, top-right,
                // bottom-right, bottom-left. Each configured radius fills both values, so radius
                // needs at least four entries; [8,8,0,0] rounds only the top corners.
                cornerRadii = listOf(
                        dialogcfg.radius[0].dpToPx(), dialogcfg.radius[0].dpToPx(),
                        dialogcfg.radius[1].dpToPx(), dialogcfg.radius[1].dpToPx(),
                        dialogcfg.radius[2].dpToPx(), dialogcfg.radius[2].dpToPx(),
                        dialogcfg.radius[3].dpToPx(), dialogcfg.radius[3].dpToPx(),
                ).map { it.toFloat() }.toFloatArray()
            }
            binding.containerLayout.background = defaultConfig
        }
        // Back presses and outside taps are ignored, so the dialog must be dismissed from code.
        this.setCancelable(false)
        val durationAnimation = DurationAnimation(context, 3000)
        binding.pingProgressImage.startAnimation(durationAnimation)
    }
}
