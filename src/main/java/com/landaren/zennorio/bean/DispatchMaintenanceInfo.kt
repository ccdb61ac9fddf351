/*
 * Carries a maintenance window's start and end times with its title and text.
 */
package com.landaren.zennorio.bean

data class DispatchMaintenanceInfo(
    val start_time: Long,
    val end_time: Long,
    val title: String,
    val content: String
)
