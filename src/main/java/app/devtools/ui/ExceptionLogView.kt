/*
 * A list row that previews one exception record and opens its detail page when tapped.
 * onItemSelected stores the record in mLogInfo and fills the text. The click handler set up in
 * init reads mLogInfo, so a record must be bound before the row can be tapped.
 */
package app.devtools.ui

import adapter.ItemSelectionListener
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import devtools.R as DevToolsResourceIds
import app.devtools.ui2.ExceptionLogPreViewItemBinding
import app.wolf.TimeFormatter
import com.landaren.wolf.base.entities.WolfExceptionInfo
import exception.ui.WolfExceptionDetailPage
import wolf.ui.UiUtils
import wolf.ui.WolfUiManager

class ExceptionLogView(
    context: Context
):RelativeLayout(context),
    ItemSelectionListener<WolfExceptionInfo> {

    private val binding: ExceptionLogPreViewItemBinding = ExceptionLogPreViewItemBinding.inflate(LayoutInflater.from(context), this)

    lateinit var mLogInfo:WolfExceptionInfo

    init {
        // Full width, 50dp tall, with 5dp below each row to space rows apart.
        layoutParams = LayoutParams(-1, UiUtils.dpToPx(50f)).apply {
            bottomMargin = UiUtils.dpToPx(5f)
        }

        UiUtils.throttleClick(this){
            WolfUiManager.instance.openPage(WolfExceptionDetailPage::class.java, mLogInfo)
        }
    }

    /**
     * The first line shows the text after the last dot of exceptionName plus the formatted time,
     * e.g. java.lang.IllegalStateException becomes IllegalStateException; a name with no dot stays
     * whole because lastIndexOf returns -1 and the substring starts at 0.
     */
    override fun onItemSelected(info: WolfExceptionInfo, position: Int) {
        this.mLogInfo = info

        binding.previewIcon.setImageDrawable(UiUtils.getDrawable(context, DevToolsResourceIds.drawable.wolf_icon_exception))

        // 1.log+ time
        binding.line1Text.text = info.exceptionName.substring(info.exceptionName.lastIndexOf('.') + 1, info.exceptionName.length) + "  " + TimeFormatter.format(info.time)

        // 2.simple msg
        if (info.simpleMessage.isNotEmpty()){
            // The message line is hidden with GONE when the message is empty, so the row shows
            // only the first line.
            binding.line2Text.visibility = VISIBLE
            binding.line2Text.text = info.simpleMessage
        } else {
            binding.line2Text.visibility = GONE
        }
    }
}
