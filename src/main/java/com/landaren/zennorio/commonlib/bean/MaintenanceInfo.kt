/*
 * Maintenance notice with a title, content and a window from start_time to end_time.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep

@Keep
data class MaintenanceInfo(
    val content: String,
    val title: String,
    val start_time: Long,
    val end_time: Long
)
