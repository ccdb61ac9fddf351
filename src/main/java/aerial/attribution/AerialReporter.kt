/*
 * Sends attribution events to Telemetry, holding them back until the SDK reports its init result.
 * Before SDK_INIT_SUCCESS, events go into a buffer with their original time. On success the buffer
 * is replayed. On failure the buffer is dropped and later events are discarded until reset.
 * initTelemetry should run first, because it sets serverUrl and the Telemetry config that enable
 * and uploadReport use. Each upload rewrites the shared attributionMap in place and then
 * serializes reportTemplate, which reaches that map through envParams.
 */
package aerial.attribution

import android.content.Context
import app.network.NetworkService
import app.report.model.ReportBuffer
import aerial.param.ParamCenter
import aerial.support.JsonUtil
import aerial.support.TrackerHooks
import com.landaren.aerial.core.api.IAerialEventListener
import com.landaren.aerial.core.bean.AerialEvent
import com.landaren.aerial.core.bean.InternalReportEvent
import com.landaren.aerial.core.bean.MDKTrackerEvent
import com.landaren.aerial.core.utils.LogUtil
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.LogRetentionHelper.Lrsag
import com.landaren.platform.utilities.URLUtils
import com.landaren.telemetry.Telemetry
import java.util.concurrent.atomic.AtomicBoolean

class AerialReporter(private val paramCenter: ParamCenter) : IAerialEventListener {
    /**
     * Becomes true only on SDK_INIT_SUCCESS. While false, reportInternal caches or drops events
     * instead of uploading them.
     */
    private var reportEnabled = false
    private var config: TelemetryConfig? = null
    private val eventCache = ReportBuffer()
    /**
     * Together with reportEnabled this gives three states: true before the init outcome (events
     * are cached), false after a failure (events are dropped), and true with reportEnabled after
     * success (events are uploaded).
     */
    private val aerialEnabled = AtomicBoolean(true)
    private var area: String = ""
    private var retentionMode = LogRetentionHelper.Lrsag.DEFAULT
    private var serverUrl = ""
    private var configMode: Int = 3
    private var launchTraceId : String = ""
    //包含Attribution的数据
    private val attributionMap = mutableMapOf<String, String>()

    //额外参数
    private val envParams: MutableMap<String, Any> = mutableMapOf(
        "attributionInfo" to attributionMap
    )

    /**
     * Nested by reference: uploadContent holds envParams, whose attributionInfo entry holds
     * attributionMap. Changes to those maps show up the next time this template is serialized.
     */
    private val reportTemplate: Map<String, Any> = mapOf(
        "applicationId" to 900012,
        "applicationName" to "adsdk",
        "eventId" to 100016,
        "eventName" to "SRNReport",
        "uploadContent" to envParams
    )

    /**
     * 根据参数和模板拼接上报内容
     * */
    private fun buildAttributionQuery(attributions: Map<String, String>): String {
        // Clearing first keeps keys from the previous report out of this one.
        attributionMap.clear()
        attributionMap.putAll(attributions)
        //键值转换为json对象
        return JsonUtil.toJson(reportTemplate)
    }

    /**
     * 重置上报开关
     * */
    fun reset() {
        // Returns to the pre-init state, so a disabled reporter starts caching events again.
        reportEnabled = false
        aerialEnabled.set(true)
        eventCache.clear()
    }

    fun report(params: Map<String, String>) {
        reportInternal(params)
    }

    /**
     * 初始化Telemetry并设置上报地址,上报平台为环境的server地址
     * */
    fun initTelemetry(context: Context, area: String, env: String, configMode: Int = 3, timeoutMs: Long = 0, cacheTimeMs: Long = 0,launchTraceId: String = "") {
        // Stored in envParams, so every later report's uploadContent carries env.
        envParams["env"] = env
        this.configMode = configMode
        this.launchTraceId = launchTraceId
        try {
            Telemetry.initEnv(context.applicationContext, timeoutMs, cacheTimeMs)
            // Any area other than "os" takes the cn path. That path never sets the area field, so
            // uploadReport never rechecks the retention mode for it.
            if (area == "os") {
                initOsConfig()
            } else {
                initCnConfig()
            }
        } catch (e: Exception) {
            LogUtil.e("Exception in Telemetry init: " + e.message)
        }
    }


    //国内环境,当前是没有日志存留策略的
    private fun initCnConfig() {
        serverUrl = NetworkService.baseUrl
        config = TelemetryConfig.Builder()
            .setIntervalSeconds(configMode)
            .setArea("cn")
            .setLaunchTraceId(launchTraceId)
            .build()
        Telemetry.setConfig(config!!.toJson())
    }

    //国外环境,按日志留存策略设置上报地址和缓存大小
    private fun initOsConfig() {
        val builder = TelemetryConfig.Builder()
            .setIntervalSeconds(configMode)
            .setArea("os")
            .setLaunchTraceId(launchTraceId)
        area = "os"
        retentionMode = LogRetentionHelper.lrsag
        // The lambda tests whether retentionMode is MINOR. The same retentionMode value is what
        // uploadReport later compares against the current lrsag.
        serverUrl = URLUtils.addURLQuery(NetworkService.baseUrl, "lrsag", Lrsag.MINOR.code.toString()) { retentionMode == Lrsag.MINOR }
        // MINOR uses no disk cache and a memory cache of 100. Any other mode uses 2000 on disk and
        // 30 in memory.
        if (retentionMode == Lrsag.MINOR) {
            builder.setDiskCacheSize(0)
            builder.setMemoryCacheSize(100)
        } else {
            builder.setDiskCacheSize(2000)
            builder.setMemoryCacheSize(30)
        }
        config = builder.build()
        Telemetry.setConfig(config!!.toJson())
    }

    override fun onReceiveEvent(event: AerialEvent, msg: String) {
        when (event) {
            AerialEvent.SDK_INIT_SUCCESS -> {
                enable()
            }

            AerialEvent.SDK_INIT_FAILED -> {
                disable()
            }

            else -> {}
        }
    }

    private fun disable() {
        reportEnabled = false
        aerialEnabled.set(false)
        eventCache.clear()
    }

    //启动上报，重试之前的事件
    private fun enable() {
        reportEnabled = true
        aerialEnabled.set(true)
        startUploadService()
        // reportEnabled is already true, so each replayed event uploads directly instead of
        // re-entering the cache. Passing event.ts keeps the original event time as event_timestamp
        // rather than the replay time.
        eventCache.forEach { event ->
            //上报事件信息
            reportInternal(event.getParamsMap(), event.ts)
        }
        eventCache.clear()
    }

    /**
     * 内部上报方法
     * */
    private fun reportInternal(params: Map<String, String>, eventTime: Long = System.currentTimeMillis()) {
        //预初始化检查
        if (reportEnabled) {
            // Type is 1 when event_name equals some InternalReportEvent eventName, otherwise 2.
            // The same type tags both the start tracker call and the result tracker call.
            val internalReport = if (InternalReportEvent.values().any { internal -> internal.eventName == params["event_name"] }) 1 else 2
            TrackerHooks.getTracker()?.invoke(MDKTrackerEvent.STAGE_ATTRIBUTION_REPORT_START, mapOf("type" to internalReport.toString()))
            //请求参数拼接
            val map = paramCenter.withCommonParams(params).toMutableMap()
            //事件时间,单位ms
            map["event_timestamp"] = eventTime.toString()
            //打印Attribution数据
            try {
                LogUtil.v("report attribution:\n $map")
            } catch (e: Exception) {
            }

            // uploadReport returns false only when it catches an exception, so the tracker records
            // SUCCESS for every call that does not throw.
            val report = uploadReport(buildAttributionQuery(map))
            TrackerHooks.getTracker()?.invoke(
                if (report) MDKTrackerEvent.STAGE_ATTRIBUTION_REPORT_SUCCESS else MDKTrackerEvent.STAGE_ATTRIBUTION_REPORT_FAILED, mapOf("type" to internalReport.toString()))
        } else {
            // Events are cached only until the init outcome is known. After SDK_INIT_FAILED they
            // are discarded.
            if (aerialEnabled.get()) {
                LogUtil.v("reportInternal cache event")
                eventCache.add(params, eventTime)
            } else {
                LogUtil.v("reportInternal cancel report because aerial is not enable")
            }
        }
    }


    /**
     * 上报日志
     * */
    private fun uploadReport(reportQuery: String): Boolean {
        return try {
            //运行过程中留存策略变化，需要重设
            if (area == "os" && retentionMode != LogRetentionHelper.lrsag) {
                initOsConfig()
            }
            Telemetry.reportToLogUpload(serverUrl, reportQuery, 0, true)
            true
        } catch (e: Exception) {
            LogUtil.e("Exception reportToLogUpload: ${e.message}")
            false
        }

    }

    /**
     * 启动上报日志服务
     * */
    private fun startUploadService() = if (serverUrl.isNotEmpty()) {
        // Reached only when serverUrl was set by an earlier initTelemetry. enable ignores the
        // Boolean result.
        try {
            Telemetry.startLogUploadService(serverUrl)
            LogUtil.d("startUploadService succeed: $serverUrl")
            true
        } catch (e: Exception) {
            LogUtil.e("Exception startUploadService: $serverUrl")
            false
        }
    } else {
        LogUtil.e("startUploadService failed: $serverUrl")
        false
    }

}
