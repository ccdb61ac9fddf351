/*
 * Offers two quick actions below the action bar: clearing all stored data through DataLoader, and
 * showing an about message. init inflates and adds the layout, then bindClicks attaches handlers
 * wrapped by UiUtils.throttleClick to both buttons.
 */
package exception.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import devtools.R as DevToolsResourceIds
import app.devtools.ui2.QuickFunctionBinding
import app.storage.DataLoader
import wolf.ui.UiUtils

internal class QuickPage(context: Context) : BaseLogPage(context) {

    private val binding: QuickFunctionBinding

    init {
        title = resources.getString(DevToolsResourceIds.string.wolf_quick_title)
        binding = QuickFunctionBinding.inflateAttached(LayoutInflater.from(context),null,false)
        binding.root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .apply { topMargin = ACTION_BAR_HEIGHT }
        addView(binding.root)
        bindClicks()
    }

    /**
     * The content comes from the binding added in init rather than from a layout resource returned
     * here.
     */
    override fun getLayoutResId(): Int {
        return INVALID_RES_ID
    }

    private fun bindClicks() {
        //clear all
        UiUtils.throttleClick(binding.clearAllDataButton) {
            // Clears the data first and only then shows the confirmation message.
            DataLoader.clearAllData()
            showMessage(resources.getString(DevToolsResourceIds.string.wolf_clear_log))
        }
        //about
        UiUtils.throttleClick(binding.aboutButton) {
            showMessage("emmmm.....")
        }
    }
}
