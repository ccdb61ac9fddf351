/*
 * Sets the pattern for a report: subclasses supply buildPluginData and may override the time, info
 * and customData hooks, and the event getter puts them together. buildUploadContent fills an
 * ordered map with the report id, both timestamps, device, app and APM info, the plugin data and
 * any custom data. buildRootRequestParams then wraps that map, with msgId and the optional dump,
 * in the service envelope. Any throwable raised while building is logged and the event becomes
 * null, so callers must handle null. Each read of event rebuilds everything, so the times and info
 * reflect that moment.
 */
package com.landaren.astrolabe.core.event

import com.landaren.astrolabe.core.plugin.IPlugin
import app.log2.RoutePathsHolder
import org.json.JSONException
import org.json.JSONObject
import com.landaren.astrolabe.utils.native_.AstrolabeNativeWrapper
import app.common.DeviceInfo2
import app.common.formattedTime

/**
 * 基础日志上报
 * 自定义上报数据需要继承该类
 * @property info 上报基本信息
 * @property msgId 上报唯一标识
 * @param dump 报告的dump文件
 * @property baseCallback 上报的回调
 */
abstract class BaseEvent(
    private val plugin: IPlugin,
    private val info: IServiceInfo,
    private val msgId: String = DeviceInfo2.AppInfo2.getCompactUuid(),
    private val dump: ByteArray? = null,
    val baseCallback: BaseCallback? = null
) {
    /**
     * Both timestamps are getters and are read again on every build: localTime comes from
     * formattedTime and occurTime from the native wrapper.
     */
    open val localTime: String
        get() = formattedTime

    open val occurTime: String
        get() = AstrolabeNativeWrapper.getInstance().occurTimeString

    /**
     * This is called once per build, and the map it returns is then changed by
     * buildPluginDataInner, so it must be a mutable map that the subclass does not reuse
     * elsewhere.
     */
    abstract fun buildPluginData(): MutableMap<String, Any>

    open val url: String
        get() = info.url

    open val appInfo: Map<String, Any>
        get() = AppInfo().appInfo

    open val deviceInfo: Map<String, Any>
        get() = DeviceInfo().getDeviceInfo()

    open fun getApmInfo(plugin: IPlugin): Map<String, Any> {
        return APMInfo(plugin).apmInfo
    }

    /**
     * 扩展字段
     */
    @Throws(JSONException::class)
    open fun customData(): JSONObject? {
        return null
    }

    private fun buildPluginDataInner(): MutableMap<String, Any> {
        return buildPluginData().apply {
            // Only a flag goes into the plugin data. The dump bytes themselves travel in the
            // envelope, not in the upload content.
            if (dump != null) {
                put(KEY_FILE_EXISTS, true)
            }
        }
    }

    private fun buildUploadContent(): MutableMap<String, Any> {
        // linkedMapOf keeps the entries in the order they are put below.
        val uploadContentMap = linkedMapOf<String, Any>()
        uploadContentMap[KEY_REPORT_ID] = msgId
        uploadContentMap[KEY_OCCUR_TIMESTAMP] = occurTime
        uploadContentMap[KEY_LOCAL_TIMESTAMP] = localTime
        uploadContentMap[KEY_DEVICE_INFO] = deviceInfo
        uploadContentMap[KEY_APP_INFO] = appInfo
        uploadContentMap[KEY_APM_INFO] = getApmInfo(plugin)
        uploadContentMap[KEY_PLUGIN_DATA] = buildPluginDataInner()
        // CustomData is added only when customData returns non-null. The default returns null, so
        // the key is absent unless a subclass overrides it.
        customData()?.let {
            uploadContentMap[KEY_CUSTOM_DATA] = it
        }
        return uploadContentMap
    }

    open val event: JSONObject?
        /**
         * 获取上报内容
         * @return JSONObject 上报内容
         */
        get() = try {
            buildRootRequestParams(info, buildUploadContent(), msgId, dump)
        } catch (e: Throwable) {
            RoutePathsHolder.getInstance().e("BaseEvent", "getEvent error", e)
            null
        }

    enum class ReportType private constructor(val value: String) {
        APM("apm"), BUSINESS("business")
    }

    /**
     * 报告内容头字段
     */
    companion object {
        const val KEY_FILE_EXISTS = "FileExists"
        const val KEY_REPORT_ID = "ReportId"
        const val KEY_OCCUR_TIMESTAMP = "OccurTimestamp"
        const val KEY_LOCAL_TIMESTAMP = "LocalTimestamp"
        const val KEY_DEVICE_INFO = "DeviceInfo"
        const val KEY_APP_INFO = "AppInfo"
        const val KEY_APM_INFO = "APMInfo"
        const val KEY_PLUGIN_DATA = "PluginData"
        const val KEY_CUSTOM_DATA = "CustomData"

        const val KEY_REPORT_TYPE = "ReportType"

        const val KEY_MSG_ID = "msgId"
        const val KEY_APPLICATION_ID = "applicationId"
        const val KEY_APPLICATION_NAME = "applicationName"
        const val KEY_EVENT_TIME = "eventTime"
        const val KEY_EVENT_ID = "eventId"
        const val KEY_EVENT_NAME = "eventName"
        const val KEY_UPLOAD_CONTENT = "uploadContent"
        const val KEY_DUMP = "dump"

        // 额外字段
        const val KEY_FORE_BACKGROUND = "ForeBackGround"
        const val KEY_SYMBOL_ID = "SymbolId"
        const val KEY_USE_DURATION = "UseDurationSeconds"
        const val KEY_NETWORK = "NetWork"
        const val KEY_FREE_MEMORY = "FreeMemory"
        const val KEY_FREE_DISK_SIZE = "FreeDiskSize"
        const val KEY_PAGE_HISTORY = "PageHistory"
    }
}
