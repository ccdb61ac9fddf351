/*
 * A list row that previews one HTTP log record and opens its detail page when tapped.
 * onItemSelected stores the record in mLogInfo and fills host, method, time, icon and path. The
 * click handler from init passes that stored record to the page manager, so binding must happen
 * before a tap.
 */
package app.devtools.ui

import adapter.ItemSelectionListener
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import devtools.R as DevToolsResourceIds
import app.devtools.ui2.HttpLogPreViewItemBinding
import app.wolf.TimeFormatter
import com.landaren.wolf.base.entities.WolfHttpLogInfo
import exception.ui.WolfHttpLogDetailPage
import wolf.ui.UiUtils
import wolf.ui.WolfUiManager

class HttpLogView (
    context: Context
): RelativeLayout(context), ItemSelectionListener<WolfHttpLogInfo> {

    /**
     * Set on each bind and read by the click handler, so a recycled row always opens the record it
     * currently shows.
     */
    lateinit var mLogInfo:WolfHttpLogInfo

    private val binding:HttpLogPreViewItemBinding

    init {
        binding = HttpLogPreViewItemBinding.inflate(LayoutInflater.from(context), this)
        layoutParams = LayoutParams(-1, UiUtils.dpToPx(50f)).apply {
            bottomMargin = UiUtils.dpToPx(5f)
        }

        UiUtils.throttleClick(this){
            WolfUiManager.instance.openPage(WolfHttpLogDetailPage::class.java, mLogInfo)
        }
    }

    override fun onItemSelected(logInfo: WolfHttpLogInfo, position: Int) {
        this.mLogInfo = logInfo

        // Host, request type and time are joined by four spaces, e.g. "api.example    GET
        // <time> ".
        binding.hostText.text = "${logInfo.host}    ${logInfo.requestType}    ${TimeFormatter.format(logInfo.time)} "

        // icon
        val iconRes = if (logInfo.responseContentType == "gson") DevToolsResourceIds.drawable.wolf_icon_type_json else DevToolsResourceIds.drawable.wolf_icon_type_json
        binding.responseTypeIcon.setImageDrawable(UiUtils.getDrawable(context, iconRes))

        // Successful requests show the bare path in black. Failed ones append the response code,
        // e.g. "/login 500", and turn both lines red.
        if (logInfo.isSuccessRequest){
            binding.pathText.text = logInfo.path
            binding.pathText.setTextColor(UiUtils.getColor(context, DevToolsResourceIds.color.wolf_black))
            binding.hostText.setTextColor(UiUtils.getColor(context, DevToolsResourceIds.color.wolf_black))
        } else {
            binding.pathText.text = "${logInfo.path} " + logInfo.responseCode
            binding.pathText.setTextColor(UiUtils.getColor(context, DevToolsResourceIds.color.wolf_error_red))
            binding.hostText.setTextColor(UiUtils.getColor(context, DevToolsResourceIds.color.wolf_error_red))
        }
    }

}
