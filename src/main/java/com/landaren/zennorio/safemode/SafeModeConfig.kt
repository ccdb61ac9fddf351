/*
 * Holds safe-mode thresholds with defaults: counts 3, 5 and 7 for cleaning levels 1 to 3, a 10000
 * startup throttle and a 60000 (1000 * 60) reset throttle.
 */
package com.landaren.zennorio.safemode

import androidx.annotation.Keep

@Keep
 data class SafeModeConfig(
    var startup_crash_throttle:Long = 10000,
    var count_clean_level_3:Int = 7,
    var count_clean_level_2:Int = 5,
    var count_clean_level_1:Int = 3,
    var reset_crash_count_throttle:Long = 1000 * 60
) {
    override fun toString(): String =
        "startup_crash_throttle = $startup_crash_throttle, count_clean_level_3 = $count_clean_level_3" +
            ", count_clean_level_2 = $count_clean_level_2, count_clean_level_1 = $count_clean_level_1" +
            ", reset_crash_count_throttle = $reset_crash_count_throttle"
}
