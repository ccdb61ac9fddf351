/*
 * Single entry point for trace events. init and recordEvent forward to one of two reporters,
 * chosen by a config switch that is read once, while recordGameEvent and recordWidgetEvent skip
 * that choice. recordEvent and recordWidgetEvent do nothing until init has run, and earlier calls
 * are only logged. Every method first offers the call to the m__m director under its own index and
 * returns early when it redirects.
 */
package com.landaren.combo.tracer

import android.content.Context

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.telemetry.TelemetryReportWorker
import com.landaren.combo.traceapi.IComboReportInterface
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import java.util.concurrent.atomic.AtomicBoolean

/**
 * ComboTraceSDK 数据采集
 * 主要分为两类，一类为内部信令数据（下称Telemetry），一类为业务数据（下称BusinessData)
 */
object ComboTraceProxy : IComboReportInterface<String> {

    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Built on first use, so a reporter is only created once it is selected or, for
     * telemetryReporter, once recordWidgetEvent needs it.
     */
    private val dataUploadReporter: IComboReportInterface<String> by lazy {
        BusinessUpLoadReporter()
    }

    private val telemetryReporter: IComboReportInterface<String> by lazy {
        TelemetryReporter()
    }

    /**
     * compareAndSet lets only the first of any concurrent init callers run the reporter's init.
     */
    private var isInit = AtomicBoolean(false)

    /**
     * 是否使用Telemetry上报的开关
     * 默认开启
     */
    val switchTelemetryReport: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A missing key or a non-Boolean value falls back to true, so a stored string "false"
        // still yields true. The result is cached for the process lifetime.
        val switchUpload =
            (ConfigCenter.prodConfig().getConfig()["enable_telemetry_data_upload"] as? Boolean)
                ?: true
        LogUtils.w("ComboTraceProxy init switchTelemetryReport:${switchUpload}")
        switchUpload
    }


    /**
     * 根据开关决定使用哪个Reporter
     */
    private val realReporter: IComboReportInterface<String>
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null &&
                runtimeDirector.isRedirect(7)
            ) {
                @Suppress("UNCHECKED_CAST")
                return runtimeDirector.invocationDispatch(7, this, emptyArray<Any>()) as IComboReportInterface<String>
            }
            // Because the switch is cached, init and recordEvent reach the same reporter unless
            // redirected.
            return if (switchTelemetryReport) telemetryReporter else dataUploadReporter
        }

    override fun init(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null &&
            runtimeDirector.isRedirect(3)
        ) {
            runtimeDirector.invocationDispatch(3, this, arrayOf(context))
            return
        }

        if (isInit.compareAndSet(false, true)) {
            realReporter.init(context)
        }
    }

    /**
     * 录入信息为不依赖DB.直接采用上报逻辑
     */
    fun recordGameEvent(event: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null &&
            runtimeDirector.isRedirect(5)
        ) {
            runtimeDirector.invocationDispatch(5, this, arrayOf(event))
            return
        }

        // Not gated by isInit, so it runs even before init.
        TelemetryReportWorker.reportTraceEvent(event)
    }


    /**
     * 数据录入，目前针对小组件上报
     */
    fun recordWidgetEvent(event: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null &&
            runtimeDirector.isRedirect(6)
        ) {
            runtimeDirector.invocationDispatch(6, this, arrayOf(event))
            return
        }

        LogUtils.w("ComboTraceProxy recordEvent event: $event")
        if (!isInit.get()) {
            LogUtils.w("ComboTraceProxy not init")
            return
        }
        // Always telemetryReporter, whatever switchTelemetryReport says.
        telemetryReporter.recordEvent(event)
    }

    /**
     * 数据录入
     */
    override fun recordEvent(event: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null &&
            runtimeDirector.isRedirect(4)
        ) {
            runtimeDirector.invocationDispatch(4, this, arrayOf(event))
            return
        }

        LogUtils.w("ComboTraceProxy recordEvent event: $event")
        if (!isInit.get()) {
            LogUtils.w("ComboTraceProxy not init")
            return
        }
        realReporter.recordEvent(event)
    }
}
