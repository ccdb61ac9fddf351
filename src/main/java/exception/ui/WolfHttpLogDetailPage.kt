/*
 * Fills a detail view for one WolfHttpLogInfo passed through setEntryParams. It shows the path
 * with its formatted time, query parameters, body and request headers, then either the exception
 * text or the response JSON. Arguments of other types are ignored, and records failing isvalid
 * only produce a toast. Parameter and body sections with empty strings are hidden with View.GONE.
 * Long-pressing the path line copies the response string to the clipboard and shows a tip.
 */
package exception.ui

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import devtools.R as DevToolsResourceIds
import app.devtools.ui2.WolfPageHttpLogDetailBinding
import app.monitor.Logger
import app.permission.ScreenClipboardHelper
import com.landaren.wolf.base.entities.WolfHttpLogInfo
import java.text.SimpleDateFormat
import java.util.Date
import wolf.ui.UiUtils

internal class WolfHttpLogDetailPage(context: Context) : BaseLogPage(context) {

    private val binding: WolfPageHttpLogDetailBinding

    init {
        title = resources.getString(DevToolsResourceIds.string.wolf_log_detail_title)
        binding = WolfPageHttpLogDetailBinding.inflateWithParent(LayoutInflater.from(context),null,false)
        binding.root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .apply { topMargin = ACTION_BAR_HEIGHT }
        addView(binding.root)
    }

    override fun getLayoutResId(): Int {
        return INVALID_RES_ID
    }

    private fun formatTime(time: Long): String {
        // A new formatter is built on each call, using the default locale and time zone. For
        // example, a timestamp falls out as "03/07 14:05:09", with no year shown.
        val dateFormat = SimpleDateFormat("MM/dd HH:mm:ss")
        return dateFormat.format(Date(time))
    }

    override fun setEntryParams(logInfo: Any) {
        // Any argument that is not a WolfHttpLogInfo returns silently, leaving the views
        // unchanged.
        if (logInfo !is WolfHttpLogInfo) {
            return
        }
        if (!logInfo.isvalid()) {
            UiUtils.showToast(context, resources.getString(DevToolsResourceIds.string.wolf_logfile_exception))
            return
        }
        Logger.logVerbose("wolf-monitor-ui-log", "enter WolfHttpLogDetailPage show")
        // A null path prints as empty text, and a null time becomes 0, so the epoch is formatted
        // in the local time zone.
        binding.tvRequestPath.text = "${logInfo.path ?: ""}   ${formatTime(logInfo.time ?: 0)}  (long press copy)"
        if (logInfo.requestParamsMapString.isNotEmpty()) {
            binding.tvRequestParams.visibility = View.VISIBLE
            binding.tvRequestParams.text = logInfo.requestParamsMapString
        } else {
            binding.tvRequestParams.visibility = View.GONE
        }
        if (logInfo.requestBody.isNotEmpty()) {
            binding.tvRequestBody.visibility = View.VISIBLE
            binding.tvRequestBody.text = logInfo.requestBody
            // ScrollingMovementMethod lets a long body scroll inside its TextView.
            binding.tvRequestBody.movementMethod = ScrollingMovementMethod.getInstance()
        } else {
            binding.tvRequestBody.visibility = View.GONE
        }
        binding.requestHeaderView.setJson(logInfo.requestHeaderStr)
        // For exception requests, responseStr is shown as plain text in tvExceptionInfo and the
        // JSON view is hidden.
        if (logInfo.isExceptionRequest) {
            binding.tvExceptionInfo.visibility = View.VISIBLE
            binding.jsonView.visibility = View.GONE
            binding.tvExceptionInfo.text = logInfo.responseStr
        } else {
            binding.tvExceptionInfo.visibility = View.GONE
            binding.jsonView.visibility = View.VISIBLE
            // setJson is called only for a non-empty response, so an empty one leaves the JSON
            // view with whatever it already held.
            if(logInfo.responseStr.isNotEmpty()){
                binding.jsonView.setJson(logInfo.responseStr)
            }
        }
        // Each call sets a new listener that replaces the previous one, so it copies the current
        // record's responseStr. Returning true consumes the long press.
        binding.tvRequestPath.setOnLongClickListener {
            ScreenClipboardHelper.copyToClipboard(context,logInfo.responseStr)
            showMessage(resources.getString(DevToolsResourceIds.string.wolf_copy_tips1))
            return@setOnLongClickListener true
        }
    }
}
