/*
 * Routes three telemetry streams (SDK traces, traces and H5 logs) to the Telemetry library, each
 * with its own base URL, started flag, pending queue and last age-gate status and URL. setEnv must
 * run first: until it stores an env, every report call only queues its data. setEnv sets up
 * Telemetry with the area and launch trace id, reads the three base URLs from ConfigCenter and
 * clears the started flags. Each report call then starts its upload service once, reconfigures it
 * when the age-gate status has changed in the os area, drains its queue on a background coroutine
 * and sends the event to the URL chosen last.
 */
package com.landaren.combo.telemetry

import android.content.Context

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.LaunchTrace
import com.landaren.combo.utils.JSONHelper
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.URLUtils
import com.landaren.telemetry.Telemetry

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * @Description telemetry上报实现
 */
object TelemetryReportWorker {

    /**
     * Marks the env as not yet set; report methods queue their data while envReference still holds
     * this value.
     */
    const val DEFAULT_ENV = -999

    /**
     * Base URLs are read from ConfigCenter in setEnv with a trailing "?" removed; they stay empty
     * until setEnv gets past initTelemetry.
     */
    @JvmField
    @Volatile
    var trackingUrl = ""
    @JvmField
    @Volatile
    var sdkTrackingUrl = ""
    @JvmField
    @Volatile
    var h5LogUrl = ""

    @JvmField
    val envReference = AtomicInteger(DEFAULT_ENV)

    /**
     * Per-stream started flags; setEnv sets them back to false so the next report starts its
     * service again with the newly read URL.
     */
    @JvmField
    val hasSDKTraceInit = AtomicBoolean()
    @JvmField
    val hasH5LogInit = AtomicBoolean()
    @JvmField
    val hasTraceInit = AtomicBoolean()
    /**
     * Holds events reported before setEnv; the next report for the same stream after setEnv drains
     * the queue.
     */
    @JvmField
    val pendingSDKTraceList = LinkedBlockingQueue<String>()
    @JvmField
    val pendingH5LogList = LinkedBlockingQueue<String>()
    @JvmField
    val pendingTraceList = LinkedBlockingQueue<String>()

    @JvmField
    var area = ""

    /**
     * Records the age-gate status used in the last configuration, starting at DEFAULT, so a report
     * in the os area can tell when the status has changed.
     */
    @JvmField
    var lastSDKTraceAgeGateStatus = LogRetentionHelper.Lrsag.DEFAULT
    /**
     * URL that events are actually sent to; setEnv sets it to the base URL, and in the os area it
     * may carry an lrsag query or a changed topic.
     */
    @JvmField
    var lastSDKTraceUploadUrl = ""

    @JvmField
    var lastTraceAgeGateStatus = LogRetentionHelper.Lrsag.DEFAULT
    @JvmField
    var lastTraceUploadUrl = ""

    @JvmField
    var lastH5LogAgeGateStatus = LogRetentionHelper.Lrsag.DEFAULT
    @JvmField
    var lastH5LogUploadUrl = ""

    fun init(context: Context) {
        LogUtils.w("TelemetryReporter init")
    }

    /**
     * The block runs when the stored value is still DEFAULT_ENV (which then becomes env) or when
     * it holds a value other than env. For example, with 1 stored, setEnv(ctx, 1) does nothing
     * because compareAndSet(1, 1) succeeds and is negated, while setEnv(ctx, 2) runs because both
     * checks fail, and the stored value stays 1.
     */
    fun setEnv(context: Context, env: Int) {
        if (envReference.compareAndSet(DEFAULT_ENV, env)
                || !envReference.compareAndSet(env, env)
        ) {
            // Must be set before initTelemetry, which writes it into the Telemetry config.
            area = if (ConfigCenter.currentConfig().isOversea) "os" else "cn"
            try {
                initTelemetry(context)
            } catch (t: Throwable) {
                LogUtils.e("TelemetryReporter init error " + t.stackTraceToString())
                // The env has already been stored at this point, so later reports are sent at once
                // rather than queued, while the URLs keep their earlier values.
                return
            }
            trackingUrl = ConfigCenter.currentConfig().url("trackingUrl").removeSuffix("?")
            sdkTrackingUrl = ConfigCenter.currentConfig().url("sdkTrackingUrl").removeSuffix("?")
            h5LogUrl = ConfigCenter.currentConfig().url("h5log").removeSuffix("?")
            hasSDKTraceInit.compareAndSet(true, false)
            hasH5LogInit.compareAndSet(true, false)
            hasTraceInit.compareAndSet(true, false)
            // Sets each stream's upload URL back to the plain base URL; any lrsag tag comes back
            // only when an os-area report sees a changed age-gate status.
            lastTraceUploadUrl = trackingUrl
            lastSDKTraceUploadUrl = sdkTrackingUrl
            lastH5LogUploadUrl = h5LogUrl
        }
    }

    /**
     * Calls Telemetry.initEnv with zero for both numeric arguments, then pushes a JSON config
     * holding the area and launch trace id.
     */
    private fun initTelemetry(ctx: Context) {
        Telemetry.initEnv(ctx, 0L, 0L)
        Telemetry.setConfig(
                JSONHelper.toJSONString(
                        mapOf(
                                "area" to area,
                                "launch_trace_id" to LaunchTrace.getLaunchTraceId()
                        )
                )
        )
    }

    /**
     * For an os-area minor, the config keeps events only in memory (100 in memory, 0 on disk) and
     * adds lrsag with the MINOR code to the URL. Otherwise it uses 30 in memory and 2000 on disk
     * with the plain URL. It then restarts the log upload service on the chosen URL.
     */
    private fun setSDKTraceTelemetryConfigAndStart() {
        lastSDKTraceAgeGateStatus = LogRetentionHelper.lrsag
        val params = mutableMapOf<String, Any>(
                "area" to area,
                "launch_trace_id" to LaunchTrace.getLaunchTraceId(),
        )
        if (area == "os" && LogRetentionHelper.isMinor()) {
            // os区未成年用户：不使用磁盘缓存，上报地址附加lrsag标记
            params["report_memory_cache_size"] = 100
            params["report_disk_cache_size"] = 0
            lastSDKTraceUploadUrl = URLUtils.addURLQuery(
                    sdkTrackingUrl, "lrsag", LogRetentionHelper.Lrsag.MINOR.code.toString()
            )
        } else {
            // 其他情况的缓存设置
            params["report_memory_cache_size"] = 30
            params["report_disk_cache_size"] = 2000
            lastSDKTraceUploadUrl = sdkTrackingUrl
        }
        Telemetry.setConfig(
                JSONHelper.toJSONString(params)
        )
        Telemetry.startLogUploadService(lastSDKTraceUploadUrl)
    }

    /**
     * Same choice as the SDK trace setup, applied to trackingUrl and the trace fields.
     */
    private fun setTraceTelemetryConfigAndStart() {
        lastTraceAgeGateStatus = LogRetentionHelper.lrsag
        val params = mutableMapOf<String, Any>(
                "area" to area,
                "launch_trace_id" to LaunchTrace.getLaunchTraceId(),
        )
        if (area == "os" && LogRetentionHelper.isMinor()) {
            // os区未成年用户：不使用磁盘缓存，上报地址附加lrsag标记
            params["report_memory_cache_size"] = 100
            params["report_disk_cache_size"] = 0
            lastTraceUploadUrl = URLUtils.addURLQuery(
                    trackingUrl, "lrsag", LogRetentionHelper.Lrsag.MINOR.code.toString()
            )
        } else {
            // 其他情况的缓存设置
            params["report_memory_cache_size"] = 30
            params["report_disk_cache_size"] = 2000
            lastTraceUploadUrl = trackingUrl
        }
        Telemetry.setConfig(
                JSONHelper.toJSONString(params)
        )
        Telemetry.startLogUploadService(lastTraceUploadUrl)
    }

    /**
     * Like the other setups, but for a minor it first replaces the topic parameter (only if the
     * URL has one) and then adds lrsag. It starts the Kibana service rather than the log upload
     * service.
     */
    private fun setH5LogTelemetryConfigAndStart() {
        lastH5LogAgeGateStatus = LogRetentionHelper.lrsag
        val params = mutableMapOf<String, Any>(
                "area" to area,
                "launch_trace_id" to LaunchTrace.getLaunchTraceId()
        )
        if (area == "os" && LogRetentionHelper.isMinor()) {
            // os区未成年用户：不使用磁盘缓存，切换topic并在上报地址附加lrsag标记
            params["report_memory_cache_size"] = 100
            params["report_disk_cache_size"] = 0
            lastH5LogUploadUrl = URLUtils.replaceQueryParamIfExist(h5LogUrl, "topic", "plat_explog_sdk_v2_minor")
            lastH5LogUploadUrl = URLUtils.addURLQuery(
                    lastH5LogUploadUrl, "lrsag", LogRetentionHelper.Lrsag.MINOR.code.toString()
            )
        } else {
            // 其他情况的缓存设置
            params["report_memory_cache_size"] = 30
            params["report_disk_cache_size"] = 2000
            lastH5LogUploadUrl = h5LogUrl
        }
        Telemetry.setConfig(
                JSONHelper.toJSONString(params)
        )
        Telemetry.startKibanaService(lastH5LogUploadUrl)
    }

    fun reportSDKTraceEvent(data: String) {

        // Used as an atomic check that the env is still unset: it swaps DEFAULT_ENV for itself, so
        // the stored value never changes here.
        if (envReference.compareAndSet(DEFAULT_ENV, DEFAULT_ENV)) {
            pendingSDKTraceList.add(data)
            return
        }

        // The get() skips the CAS once the flag is set; the CAS makes sure only one caller starts
        // the service.
        if (!hasSDKTraceInit.get() && hasSDKTraceInit.compareAndSet(false, true)) {
            Telemetry.startLogUploadService(sdkTrackingUrl)
        }

        // 仅在os区且年龄分段结果变化时重新配置并启动上报
        if (area == "os" && lastSDKTraceAgeGateStatus != LogRetentionHelper.lrsag) {
            setSDKTraceTelemetryConfigAndStart()
        }

        if (pendingSDKTraceList.isNotEmpty()) {
            // Queued events are sent from an IO coroutine while the current event is sent directly
            // below, so the current event may arrive before the older ones.
            MainScope().launch(Dispatchers.IO) {
                while (pendingSDKTraceList.isNotEmpty()) {
                    val pendingSDKTrace = pendingSDKTraceList.poll()
                    if (pendingSDKTrace != null) {
                        Telemetry.reportToLogUpload(lastSDKTraceUploadUrl, pendingSDKTrace, 0, true)
                    }
                }
            }
        }
        // The log shows the base URL, which can differ from the tagged URL actually used.
        LogUtils.w("TelemetryReporter reportSDKTraceEvent data:${data} trackingUrl:${sdkTrackingUrl}")
        Telemetry.reportToLogUpload(lastSDKTraceUploadUrl, data, 0, true)
    }

    fun reportTraceEvent(data: String) {

        // Same flow as reportSDKTraceEvent, applied to the trace queue, flag and URLs.
        if (envReference.compareAndSet(DEFAULT_ENV, DEFAULT_ENV)) {
            pendingTraceList.add(data)
            return
        }

        if (!hasTraceInit.get() && hasTraceInit.compareAndSet(false, true)) {
            Telemetry.startLogUploadService(trackingUrl)
        }

        // 仅在os区且年龄分段结果变化时重新配置并启动上报
        if (area == "os" && lastTraceAgeGateStatus != LogRetentionHelper.lrsag) {
            setTraceTelemetryConfigAndStart()
        }

        if (pendingTraceList.isNotEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                while (pendingTraceList.isNotEmpty()) {
                    val pendingTrace = pendingTraceList.poll()
                    if (pendingTrace != null) {
                        Telemetry.reportToLogUpload(lastTraceUploadUrl, pendingTrace, 0, true)
                    }
                }
            }
        }
        LogUtils.w("TelemetryReporter reportTraceEvent data:${data} trackingUrl:${trackingUrl}")
        Telemetry.reportToLogUpload(lastTraceUploadUrl, data, 0, true)
    }

    fun reportH5LogEvent(data: String) {

        // Same flow as the other reports, but it sends through the Kibana calls.
        if (envReference.compareAndSet(DEFAULT_ENV, DEFAULT_ENV)) {
            pendingH5LogList.add(data)
            return
        }

        if (!hasH5LogInit.get() && hasH5LogInit.compareAndSet(false, true)) {
            Telemetry.startKibanaService(h5LogUrl)
        }

        // 仅在os区且年龄分段结果变化时重新配置并启动上报
        if (area == "os" && lastH5LogAgeGateStatus != LogRetentionHelper.lrsag) {
            setH5LogTelemetryConfigAndStart()
        }

        if (pendingH5LogList.isNotEmpty()) {
            MainScope().launch(Dispatchers.IO) {
                while (pendingH5LogList.isNotEmpty()) {
                    val pendingH5Log = pendingH5LogList.poll()
                    if (pendingH5Log != null) {
                        Telemetry.reportToKibana(lastH5LogUploadUrl, pendingH5Log, 0, true)
                    }
                }
            }
        }
        LogUtils.w("TelemetryReporter reportH5LogEvent data:${data} h5LogUrl:${h5LogUrl}")
        Telemetry.reportToKibana(lastH5LogUploadUrl, data, 0, true)
    }

}
