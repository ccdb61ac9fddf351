/*
 * Carries a dispatch response whose every part defaults to null, so any section may be absent and
 * readers must null-check each one.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.landaren.zennorio.commonlib.bean.MaintenanceInfo

@Keep
open class DispatchResp(
    val result_code: String? = null,
    val finish_result: DispatchFinishResult? = null,
    val queue_info: DispatchQueueInfo? = null,
    val maintenance_info: MaintenanceInfo? = null,
    val network_info: DispatchNetworkInfo? = null,
)
