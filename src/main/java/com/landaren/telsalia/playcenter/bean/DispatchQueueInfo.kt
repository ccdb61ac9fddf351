/*
 * Holds one dispatch-queue status as deserialized by Gson (the @Keep and @SerializedName
 * annotations keep field names matching the JSON), plus helpers that turn it into display text.
 * The waiting-time helper reads remote config from Box, first a JSON threshold table, then fixed
 * bounds, and yields the text for the rank and time formatters to decorate.
 */
package com.landaren.telsalia.playcenter.bean

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.appendSpans
import app.language2.MultiLanguageManager
import app.log.SoraLog
import res.R
import app.util.JsonUtils
import kotlin.math.floor

@Keep
data class DispatchQueueInfo(
    val ticket: String,
    val queue_length: Long,
    val queue_rank: Long,
    val node_name: String,
    val node_id: String,
    val query_interval: String,
    val branch_queue_len: Long,
    val queue_type: String = "normal",
    val vip_buy: Boolean,
    val vip_queue: Boolean,
    val waiting_display_mode: String? = "ONLY_TOTAL_LENGTH",
    val waiting_time_min: Float = 0f,
    val pop_up: QueuePopUp?,
    val pay_guide: QueuePayGuide?,
    @SerializedName("switch_guide")
    val switchGuide: QueueSwitchGuide?,
    val queued_progress_display: String?,
    val retest: Boolean,
    @SerializedName("queue_guide")
    val queueGuide: QueueGuide?,
) {


    /**
     * Keeps the given rank text in its own style and appends the translated label in gray02.
     */
    fun formatRankStr(context: Context, rank: String): CharSequence {
        val str = SpannableStringBuilder(rank)
        str.appendSpans(
            " ${MultiLanguageManager.translate("enqueue_estimated_rank")}",
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_gray02)),
        )
        return str
    }

    /**
     * Same pattern as formatRankStr, with the minutes label appended after the given time text.
     */
    fun formatWaitingTimeStr(context: Context, queueInfoWaitTime: String): CharSequence {
        val str = SpannableStringBuilder(queueInfoWaitTime)
        str.appendSpans(
            " ${MultiLanguageManager.translate("enqueue_estimated_time_min")}",
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_gray02)),
        )
        return str
    }

    /**@return 第一个是否超时， 第二个为显示 */
    fun getWaitingTimeStr(): Pair<Boolean, String> {
        // A zero estimate yields an empty string, not a number.
        if (waiting_time_min == 0f) return Pair(false, "")

        //对应时间
        val estimatedTimeMap = Box.getStringOrDefault("enqueue_estimated_time_map", "")
        if (estimatedTimeMap.isNotEmpty()) {
            try {
                val estimatedTimeInfo: List<Map<String, String>> =
                    JsonUtils.parseListOfMaps(estimatedTimeMap)

                // Entries are checked in list order, so thresholds must ascend: with keys 5 and 10
                // and 7 minutes, the key-10 entry's value is returned.
                estimatedTimeInfo.forEach { info ->
                    val key = info.keys.first().toInt()
                    if (waiting_time_min <= key) return Pair(false, info.values.first())
                }
                // Past every threshold the flag becomes true and the last entry's key, not its
                // value, is shown.
                return Pair(true, estimatedTimeInfo.last().keys.first())
            } catch (e: Exception) {
                // An empty list, a non-integer key or bad JSON ends up here and falls through to
                // the bounds below.
                e.printStackTrace()
                SoraLog.e("estimatedTimeInfo error, e= $e")
            }
        }


        val bot = Box.getInt("enqueue_estimated_time_bound_bottom", 1)
        // For example 0.5 minutes with the default bottom of 1 gives "<1".
        if (waiting_time_min < bot) return Pair(false, String.format("<%d", bot))

        val top = Box.getInt("enqueue_estimated_time_bound_top", 10)
        if (waiting_time_min > top) return Pair(false, String.format(">%d", top))

        //先加0.5再取整, 减少上取整的误差
        return Pair(false, String.format("%d", floor(waiting_time_min + 0.5f).toInt()))
    }

    /**
     * Unrecognised queue types fall back to 1, the same as "normal".
     */
    fun lineType(): Int {
        return when (queue_type) {
            "normal", null -> 1
            "pay" -> 2
            "new" -> 3
            else -> 1
        }
    }
}
