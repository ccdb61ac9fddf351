/*
 * Adapts the telemetry worker to IComboReportInterface for String events. init passes the context
 * to TelemetryReportWorker, and recordEvent logs a warning and then hands the raw event string to
 * reportSDKTraceEvent. Each method first checks m__m with its own index, 0 or 1, and if that index
 * is redirected it dispatches the call there and skips its own body.
 */
package com.landaren.combo.tracer

import android.content.Context
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.telemetry.TelemetryReportWorker
import com.landaren.combo.traceapi.IComboReportInterface
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 专用于telemetry事件处理的上报器
 */
class TelemetryReporter : IComboReportInterface<String> {
//runtime Director start 
    companion object {
        /**
         * Kept in the companion, so a single value is shared by every reporter instance.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
//runtime Director end 

    override fun init(context: Context) {
//runtime Director start 
        val tmpArgs = arrayOf<Any>(context)
        m__m?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(0, this, tmpArgs)
                return
            }
        }
//runtime Director end 
        TelemetryReportWorker.init(context)
    }

    override fun recordEvent(event: String) {
//runtime Director start 
        val tmpArgs = arrayOf<Any>(event)
        m__m?.let {
            if (it.isRedirect(1)) {
                it.invocationDispatch(1, this, tmpArgs)
                return
            }
        }
//runtime Director end 
        LogUtils.w("ComboTraceProxy TelemetryReporter recordEvent")
        TelemetryReportWorker.reportSDKTraceEvent(event)
    }
}
