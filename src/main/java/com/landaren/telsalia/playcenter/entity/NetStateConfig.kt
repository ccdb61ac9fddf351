/*
 * Holds delay and loss thresholds, checks that each list gives exactly three strictly rising
 * values, and offers a built-in default set.
 */
package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

@Keep
data class NetStateConfig(
    val delay: List<Int>,
    val loss: List<Float>
) {

    // 两组阈值都须恰好 3 个且严格递增
    val isValid: Boolean
        get() {
            val delays = this.delay.filterNotNull()
            val losses = this.loss.filterNotNull()

            // The default set passes because 30 < 75 < 180 and 0.1 < 1 < 5. A repeated value such
            // as 30, 30, 180 fails.
            return delays.size == 3 && delays[0] < delays[1] && delays[1] < delays[2] &&
                    losses.size == 3 && losses[0] < losses[1] && losses[1] < losses[2]
        }

    companion object {
        val DEFAULT = NetStateConfig(
            listOf(30, 75, 180),
            listOf(0.1f, 1f, 5f)
        )
    }
}
