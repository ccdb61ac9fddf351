/*
 * Holds the queue state fields of a dispatch queue response, with Gson mapping the switch_guide
 * key onto switchGuide, and turns them into display values: an estimated wait string, a styled
 * wait text and a numeric line type. Each method first checks m__m and, when it is set and
 * isRedirect answers true for the method's key and index, returns invocationDispatch's result
 * instead of running its own body.
 */
package com.landaren.zennorio.bean

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.landaRen.cloudgames.hkrpg.R
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.math.floor
import r2.a_2

data class DispatchQueueInfo(
    val ticket: String,
    // 排队队列总人数
    val queue_length: Long,
    val queue_rank: Long,
    // 节点名字
    val node_name: String,
    //节点id
    val node_id: String,
    // 排队接口请求间隔
    val query_interval: String,
    // 各队列人数
    val branch_queue_len: Long,
    val queue_type: String = "normal",
    val vip_buy: Boolean,
    val vip_queue: Boolean,
    val waiting_display_mode: String? = "ONLY_TOTAL_LENGTH",
    // 预估等待时间
    val waiting_time_min: Float = 0f,
    val pop_up: QueuePopUp?,
    // 付费引导弹窗
    val pay_guide: QueuePayGuide?,
    @SerializedName("switch_guide")
    val switchGuide: QueueSwitchGuide?,
    val queued_progress_display: String?
) {

    companion object {
        /**
         * Shared by all instances; while it is null, every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * 预估等待时间转为显示文本，超出配置的上下限时显示边界值
     */
    fun getWaitingTimeStr(): String {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("56964f36", 0)) {
            return runtimeDirector.invocationDispatch("56964f36", 0, this, z9.a_2.a) as String
        }

        // A zero estimate yields an empty string, so formatWaitingTimeStr then shows only the
        // minute suffix.
        if (waiting_time_min == 0f) {
            return ""
        }
        val box = Box.e
        val bottom = box.i("enqueue_estimated_time_bound_bottom", 1)
        // The lower bound is checked first; with bounds of 1 and 10 from box.i, an estimate of 0.6
        // gives "<1" and 12.3 gives ">10".
        if (waiting_time_min < bottom) {
            return String.format("<%d", bottom)
        }
        val top = box.i("enqueue_estimated_time_bound_top", 10)
        if (waiting_time_min > top) {
            return String.format(">%d", top)
        }
        // Adding 0.5 before floor rounds halves up, so 3.5 gives 4 and 3.4 gives 3.
        return String.format("%d", floor(waiting_time_min + 0.5f).toInt())
    }

    /**
     * 获取等待时间，拼接上分钟等小字
     */
    fun formatWaitingTimeStr(context: Context) : CharSequence {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("56964f36", 1)) {
            return runtimeDirector.invocationDispatch("56964f36", 1, this, context) as CharSequence
        }

        // The number from getWaitingTimeStr is passed with a space and the text from a_2.f.g to
        // r6.a_2.a along with a gray color span.
        val result = SpannableStringBuilder(getWaitingTimeStr())
        val minStr = " ${a_2.f.g("enqueue_estimated_time_min")}"
        r6.a_2.a(result, minStr, ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_gray02)))
        return result
    }

    // 线路类型：pay 为 2，new 为 3，其余为 1
    fun lineType(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("56964f36", 2)) {
            return runtimeDirector.invocationDispatch("56964f36", 2, this, z9.a_2.a) as Int
        }
        // Any unlisted value maps to 1, as "normal" does, so the result is always 1, 2 or 3.
        return when (queue_type) {
            "normal" -> {
                1
            }

            "new" -> {
                3
            }

            "pay" -> {
                2
            }

            else -> {
                1
            }
        }
    }
}
