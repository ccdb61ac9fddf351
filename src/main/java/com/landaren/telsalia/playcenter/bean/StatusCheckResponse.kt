/*
 * Holds the nullable maintenance info returned by a status check.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

import com.landaren.zennorio.commonlib.bean.MaintenanceInfo

@Keep
@Suppress("PropertyName")
data class StatusCheckResponse(
        val maintenance_info: MaintenanceInfo?
)
