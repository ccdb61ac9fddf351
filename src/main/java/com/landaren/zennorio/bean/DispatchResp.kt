/*
 * Dispatch reply: raw result code string plus optional detail sections, all null by default.
 */
package com.landaren.zennorio.bean

data class DispatchResp(
    val result_code: String? = null,
    val finish_result: DispatchFinishResult? = null,
    val queue_info: DispatchQueueInfo? = null,
    val maintenance_info: DispatchMaintenanceInfo? = null,
    val network_info: DispatchNetworkInfo? = null
)
