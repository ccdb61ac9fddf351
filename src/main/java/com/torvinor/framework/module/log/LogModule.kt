/*
 * Forwards log messages from web pages to a telemetry service, gated by remote config.
 * setEnvironment sets area and base url, and init registers an invoke interceptor and a
 * config-ready callback that enables or disables the module. Until then h5log buffers raw strings
 * in helper, replayed on enable and dropped on disable. Enabled messages are filtered, enriched,
 * level-checked and reported to lastUploadUrl.
 */
package com.torvinor.framework.module.log

import android.app.Application
import android.content.Context
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.EnvConfig2
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.LaunchTrace
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IComboModuleInterfaceRoot
import com.landaren.combo.trace.H5LogReportFilterConfig
import com.landaren.combo.utils.JSONHelper
import com.landaren.platform.utilities.JsonHelper
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.URLUtils
import com.landaren.telemetry.Telemetry
import org.json.JSONObject

@ComboModule(dispatchPath = "h5log",moduleName = "LogModule")
object LogModule : IComboModuleInterfaceRoot{

    // 0: config not ready yet (logs are buffered), 1: enabled, -1: disabled
    private var state = 0
    private var area = "cn"
    /**
     * Base upload url from setEnvironment; while empty, telemetry never starts and enabled
     * messages are dropped.
     */
    private var url :String = ""
    /**
     * Minimum level to report; compared by enum ordinal, so it depends on LogLevel's declaration
     * order.
     */
    private var logLevel = LogLevel.Info
    private val helper = LogHelper<String>()
    private fun initTelemetry(context: Context){
        if (url.isEmpty()) {
            LogUtils.w("logModule empty url!")
            return
        }
        Telemetry.initEnv(context, 0, 0)
        setConfigAndStartTelemetry()
    }

    private var lastAgeGateStatus = LogRetentionHelper.Lrsag.DEFAULT

    private var lastUploadUrl = ""

    /**
     * Snapshots the age-gate status and builds the telemetry config and per-message upload url. An
     * overseas minor gets memory cache 100, disk cache 0, the minor topic and an lrsag query;
     * everyone else gets 30 and 2000 with the plain url. The service itself always starts with the
     * plain url.
     */
    private fun setConfigAndStartTelemetry() {
        lastAgeGateStatus = LogRetentionHelper.lrsag
        val config = mutableMapOf<String, Any?>("area" to area, "launch_trace_id" to LaunchTrace.getLaunchTraceId())
        if (area == "os" && LogRetentionHelper.isMinor()) {
            config["report_memory_cache_size"] = 100
            config["report_disk_cache_size"] = 0
            lastUploadUrl = URLUtils.replaceQueryParamIfExist(url, "topic", "plat_explog_sdk_v2_minor")
            lastUploadUrl = URLUtils.addURLQuery(lastUploadUrl, "lrsag", LogRetentionHelper.Lrsag.MINOR.code.toString())
        } else {
            config["report_memory_cache_size"] = 30
            config["report_disk_cache_size"] = 2000
            lastUploadUrl = url
        }
        Telemetry.setConfig(JSONHelper.toJSONString(config))
        Telemetry.startKibanaService(url)
    }

    @ComboInvoke(funcName = "upload")
    fun h5log(h5msg :String?){
        if (state< 0 ||h5msg == null)
            return
        if (state > 0) {
            if (url.isEmpty()) {
                LogUtils.w("logModule empty url!")
                return
            }
            try {
                val data = JsonHelper.toMaps<Any?>(h5msg)
                // Messages matched by the shared filter config are dropped before any further
                // parsing.
                if (data!= null && H5LogReportFilterConfig.needFilter(data)) {
                    LogUtils.w("H5LogProxy filter=$data")
                    return
                }
                // Overseas only: an age-gate change since the last snapshot rebuilds cache sizes
                // and upload url first.
                if (area == "os" && lastAgeGateStatus != LogRetentionHelper.lrsag) {
                    setConfigAndStartTelemetry()
                }
                val message = JSONObject(h5msg)
                // A missing log_level or a name not in LogLevel throws here; the catch below logs
                // the raw message and drops it.
                val levelName = LogLevel.valueOf(message.getString("log_level"))
                message.put("device_id", SDKInfo.deviceId())
                message.put("sdk_env",EnvConfig2.env)
                message.put("device_name", DeviceUtils.getUserName(ComboApplication.getContext()))
                message.put("bundle_id", ComboApplication.getContext().applicationInfo.packageName)
                if (levelName.ordinal >= logLevel.ordinal) {
                    Telemetry.reportToKibana(lastUploadUrl, message.toString(), 0, true)
                }
            } catch (e: Throwable) {
                ComboLog.e("cast h5log string error: $h5msg")
            }
        } else {
            // State 0 means config is not ready, so the raw string is buffered for replay.
            helper.offer(h5msg)
        }
    }

    @ComboDispatcher(dispatchPath = "h5log", moduleName = "LogModule")
    object Dispatcher: IComboDispatcher {
        /**
         * Only "upload" is handled and it returns without a callback; any other name answers a
         * non-negative callbackId with code -10.
         */
        override fun invoke(functionName: String, jsonData: String?, callbackId: Int) {
            val json = try {
                JSONObject(jsonData ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                "upload" -> {
                    // Null data becomes an empty string; once enabled, that cannot parse as a JSON
                    // object and ends in h5log's catch block.
                    h5log(jsonData ?: "")
                    return
                }
                else -> Unit
            }
            if (callbackId >= 0) {
                val cb = DefaultInvokeCallback(callbackId, "", "")
                cb.callback(-10, "no such method: $functionName found in combo.")
            }
        }

        /**
         * No synchronous functions exist, so every name gets the -10 error JSON naming this
         * dispatcher class.
         */
        override fun invokeReturn(functionName: String, jsonData: String?): String {
            val json = try {
                JSONObject(jsonData ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                else -> Unit
            }
            return """{"ret":"-10","msg":"no such method: $functionName found in ${Dispatcher::class.java.name}"}"""
        }
    }

    override fun init(context: Application) {
        // InvokeLog intercepter
        ComboInternal.registerInvokeInterceptor({
            // Calls for the h5log module go through directProcess; every other module keeps the
            // normal process path.
            if(it.invokePath.moduleName == "h5log"){
                it.directProcess(it.invokePath)
            }
            else {
                it.process(it.invokePath)
            }
        })

        ConfigCenter.prodConfig().registerConfigReadyCallback(object :ComboProdConfig.IConfigReadyCallback{
            override fun whenReady(config: Map<String, Any?>) {
                val logConfig = JSONHelper.fromJSON(config["h5log_config"].toString(), LogConfig::class.java)
                // Anything but enable == 1, including a config that fails to parse, disables the
                // module.
                if (logConfig != null && logConfig.enable==1){
                    initTelemetry(context)
                    // An unknown level name keeps the current level, which is Info by default.
                    if (LogLevel.values().map { it.name }.contains(logConfig.level)){
                        logLevel = LogLevel.valueOf(logConfig.level)
                    }
                    // Set before replay so buffered messages take the enabled branch instead of
                    // being offered back into the list being iterated.
                    state = 1
                    helper.loop {
                        h5log(it)
                    }
                    helper.clear()
                }
                else{
                    // Disabled: buffered messages are discarded and later ones ignored.
                    state = -1
                    helper.clear()
                }
            }
            // Does nothing, so state stays 0 and messages keep accumulating in the buffer.
            override fun whenFail(config: Map<String, Any?>) {

            }

        })
    }

    override fun setEnvironment(environment: Int) {
        if (ConfigCenter.currentConfig().isOversea)
            area = "os"
        else
            area = "cn"
        // A trailing "?" is stripped; lastUploadUrl is reset to the plain url until the next
        // configuration.
        url = ConfigCenter.currentConfig().url("h5log").removeSuffix("?")
        lastUploadUrl = url
    }

    override fun setLanguage(lang: String) {

    }
}
