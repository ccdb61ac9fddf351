/*
 * Pre-dispatch queue data whose estimated wait, a minute string, is turned into display text
 * clamped by bounds read from Box config.
 */
package com.landaren.telsalia.playcenter.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.parseFloatOrZero
import kotlin.math.floor

@Keep
data class PreDispatchVerifyQueueInfo(
    val queue_len: Long,
    val queue_type: String = "normal",
    val waiting_time_min: String = ""
) {
    fun getWaitingTimeStr(): String {
        val waitingTime = parseFloatOrZero(waiting_time_min)
        // A wait parsing to 0 yields an empty string.
        if (waitingTime == 0f) {
            return ""
        }

        val bottomLimitTime: Int = Box.getInt(
            "enqueue_estimated_time_bound_bottom",
            1
        )
        // Below the bottom bound (default 1), e.g. 0.4, the result is the HTML-escaped "&lt;1".
        if (waitingTime < bottomLimitTime) {
            return TextUtils.htmlEncode(String.format("<%d", bottomLimitTime))
        }

        val topLimitTime: Int = Box.getInt(
            "enqueue_estimated_time_bound_top",
            10
        )
        if (waitingTime > topLimitTime) {
            return TextUtils.htmlEncode(String.format(">%d", topLimitTime))
        }

        // Rounds half up: 3.5 gives 4, 3.4 gives 3.
        return String.format("%d", floor(waitingTime + .5f).toInt())
    }
}
