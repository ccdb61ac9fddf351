/*
 * Shows a guide dialog that ignores back presses and outside taps, and reports to the caller how
 * many whole seconds it stayed on screen. show() records the start time, and the close button's
 * handler dismisses the dialog and then passes the elapsed seconds to onCloseClick.
 */
package com.landaren.zennorio.commonlib.view.dialog

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import app.context.HtmlConverter
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import app.ui.dialog.VibrationGuideDialogBinding
import com.landaren.zennorio.commonlib.utils.setSafeClickListener

/**
 * 震动引导弹窗
 */
class VibrationGuideDialog(
    override val activity: AppCompatActivity,
    private val onCloseClick: (useTime: Long) -> Unit,
) : BaseDialog2(activity), LifecycleObserver {

    /**
     * This is set in show(), so time counts from display, not from creation.
     */
    private var showStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflating against the decor view without attaching lets the root's layout params
        // resolve, while setContentView does the actual attaching.
        val binding = VibrationGuideDialogBinding
            .inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        // Only the close button dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.ivClose.setSafeClickListener {
            dismiss()
            val endTime = System.currentTimeMillis()
            // Whole seconds shown, rounded down: 2900 ms reports 2.
            onCloseClick((endTime - showStartTime) / 1000)
        }

        // The translated text is parsed as HTML, so markup in it is shown as styling.
        binding.titleText.text =
            HtmlConverter.fromHtmlString(MultiLanguageManager.getText("rich_tap_migration_guide_title"))

    }

    override fun show() {
        super.show()
        // This is stamped after super.show() returns, so the time that call takes is not counted.
        showStartTime = System.currentTimeMillis()
    }

}
