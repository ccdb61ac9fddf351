/*
 * Sends H5 log events to TelemetryReportWorker, each wrapped in a SingleDataEntity JSON payload.
 * alarm turns an error code and message into attributes for recordEvent, which adds the launch
 * trace id, device fingerprint, stored extra data and device id.
 */
package com.landaren.combo.trace

import android.content.Context

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.LaunchTrace
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.telemetry.TelemetryReportWorker

class TelemetryH5LogReporter : IComboH5LogReportInterface {
    /**
     * Accumulates across setExtraData calls. A later value replaces an earlier one with the same
     * key, and the data goes into every later event.
     */
    private val extraData: MutableMap<String, Any?> = mutableMapOf()

    private val launchTraceId: String = LaunchTrace.getLaunchTraceId()

    override fun alarm(errorCode: Int, tkMessage: String, attrs: Map<String, Any?>?) {
        val errorInfo = mapOf<String, Any?>(
            "tk_code" to errorCode,
            "tk_message" to tkMessage
        )
        // Caller attributes are put after tk_code and tk_message, so an attrs entry with either
        // key overrides them.
        val realAttrs = if (attrs.isNullOrEmpty()) {
            errorInfo
        } else {
            errorInfo.toMutableMap().apply { putAll(attrs) }
        }
        recordEvent(realAttrs)
    }


    override fun setExtraData(data: Map<String, Any?>) {
        extraData.putAll(data)
    }

    override fun init(context: Context) {
        TelemetryReportWorker.init(context)
    }


    override fun recordEvent(attrs: Map<String, Any?>?) {
        LogUtils.w("H5LogProxy TelemetryH5LogReporter recordEvent")
        try {
            // With null attrs nothing is added, and toJson gets null.
            val attrsMap = attrs?.toMutableMap()
            attrsMap?.put("launch_trace_id", launchTraceId)
            attrsMap?.put("device_fp", BranoMexProxy.getInstance()?.obtain())
            // Extra data can override launch_trace_id and device_fp. device_id, put last, always
            // wins.
            attrsMap?.putAll(extraData)
            attrsMap?.put("device_id", SDKInfo.deviceId())
            TelemetryReportWorker.reportH5LogEvent(SingleDataEntity().toJson(attrsMap).toString())
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


}
