/*
 * Sends Acc process events to the Monitor singleton. report tags each event with plugin_name
 * AccConfig and merges in the caller's params. debugReport forwards to report only when the APM
 * service environment is debug. appendParams builds a fresh map of app and user identifiers on
 * every read, for callers to pass as extraParams.
 */
package com.landaren.astrolabe.core.acc

import app.common.DeviceInfo2
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.common.Params
import com.landaren.astrolabe.monitor.APMRuntimeInfo
import com.landaren.astrolabe.monitor.monitor.Monitor

/**
 * 用于Acc过程日志上报
 */
object AccTrackManager {
    fun debugReport(reportTAG: String, throwable: Throwable? = null, message: String? = null, extraParams:  Map<String, String>? = null) {
        if (APMRuntimeInfo.INSTANCE.isServiceEnvDebug()) {
            report(reportTAG, throwable, message, extraParams)
        }
    }

    fun report(reportTAG: String, throwable: Throwable? = null, message: String? = null, extraParams: Map<String, String>? = null) {
        val params = mutableMapOf<String, String>()
        params["plugin_name"] = "AccConfig"
        // Extra params are added after plugin_name, so a caller key named plugin_name overwrites
        // the default tag.
        if (extraParams != null) {
            params.putAll(extraParams)
        }
        Monitor.getInstance().monitor(reportTAG, throwable, message, params)
    }

    val appendParams: Map<String, String>
        get() {
            return mapOf(
                "compile_type" to Params.App.compileType,
                "build_id" to Params.App.buildId,
                "app_id" to Params.App.appId,
                "lifecycle_id" to Params.App.lifecycleId,
                "UserDeviceId" to Astrolabe.userDeviceId,
                "UserId" to Astrolabe.userId,
                "Aid" to Astrolabe.accountId,
                "DeviceId" to DeviceInfo2.deviceId
            )
        }
}
