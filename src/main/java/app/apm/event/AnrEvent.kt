/*
 * Builds an upload event from a parsed report (a string map of fields) and an optional attachment.
 * Report fields override live defaults through mapField, which feeds the app, device and plugin
 * sections, while times come from the "Crash time" and "Start time" fields. The getters rebuild
 * their maps on each read.
 */
package app.apm.event

import android.util.Log
import app.common.DeviceInfo2
import app.common.DeviceInfo2.AppInfo2
import app.crash.upload.BaseUploadTask
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.common.Params
import com.landaren.astrolabe.core.event.ApmServiceInfo
import com.landaren.astrolabe.core.event.BaseCallback
import com.landaren.astrolabe.core.event.BaseEvent
import com.landaren.astrolabe.core.event.IServiceInfo
import com.landaren.astrolabe.core.plugin.IPlugin
import org.json.JSONException
import org.json.JSONObject

class AnrEvent(
    plugin: IPlugin,
    parsedMap: Map<String, String>,
    attachment: ByteArray?,
    callback: BaseCallback
) : BaseEvent(
    plugin,
    ApmServiceInfo(),
    msgId = runCatching {
        /**
         * ReportId when present, else a fresh compact id; any throwable is logged and a compact id
         * is used instead.
         */
        parsedMap["ReportId"] ?: AppInfo2.compactUuid
    }.onFailure {
        Log.e("BaseUtils", "Throwable:$it")
    }.getOrDefault(AppInfo2.compactUuid),
    dump = attachment,
    baseCallback = callback
) {
    // Keyed by the report's own labels such as "App version", not by the output keys.
    val params: Map<String, String> = parsedMap

    // Output keys differ from report keys, e.g. report "App ID" becomes "PackageName"; a missing
    // or blank field takes the live value.
    override val appInfo: Map<String, Any> get() {
        return mapOf(
            "AppVersion" to mapField("App version", Params.App.appVersionName),
            "PackageName" to mapField("App ID", AppInfo2.packageName),
            "Channel" to mapField("Channel", Astrolabe.getChannel()),
            "AppId" to mapField("AppId", Params.App.appId),
            "Region" to mapField("Region", Astrolabe.getRegion()),
            "CompileType" to mapField("CompileType", Params.App.compileType),
            "Area" to mapField("Area", Astrolabe.getInternalArea().value),
            "UserDeviceId" to mapField("UserDeviceId", Astrolabe.userDeviceId),
            "UserId" to mapField("UserId", Astrolabe.userId),
            "Aid" to mapField("Aid", Astrolabe.accountId),
            "LifecycleId" to mapField("LifecycleId", Params.App.lifecycleId)
        )
    }

    override val deviceInfo: Map<String, Any> get() {
        // Works on a copy, so CPUArchitecture overrides whatever the base map held without
        // changing the base map.
        val deviceInfo = super.deviceInfo.toMutableMap()
        mapField("ABI", DeviceInfo2.abi).let { abi ->
            deviceInfo["CPUArchitecture"] = abi
        }
        return deviceInfo
    }

    override val localTime: String get() {
        val occurTimestamp = params["Crash time"]
        return BaseUploadTask.normalizeTime(occurTimestamp)
    }

    override val url: String get() =
        if (Params.App.isAreaSensitive())
            // Any throwable while resolving the area or switching environment falls back to the
            // base URL.
            try {
                mapField("Area", Astrolabe.getInternalArea().value).let {
                    IServiceInfo.switchEnv(it) + "apm/dataUpload"
                }
            } catch (e: Throwable) {
                super.url
            }
        else
            super.url

    override fun buildPluginData(): MutableMap<String, Any> {
        val crashStart = params["Start time"]
        val crashEnd = params["Crash time"]

        // Integer division truncates, e.g. a 65500 ms difference gives "65"; ForeBackGround is
        // true only when "foreground" is exactly "no".
        return hashMapOf<String, Any>(
            "UseDurationSeconds" to (BaseUploadTask.timeDiff(crashStart, crashEnd) / 1000).toString(),
            "SymbolId" to mapField("SymbolId", Params.App.symbolId),
            "Title" to mapField("Title", ""),
            "Activity" to mapField("Activity", ""),
            "NetWork" to mapField("NetWork", ""),
            "ForeBackGround" to (params["foreground"] == "no"),
            "PageHistory" to mapField("PageHistory", ""),
        ).also {
            // Missing or non-numeric sizes become "0"; a failure here keeps the entries already
            // built.
            runCatching {
                it["FreeDiskSize"] = (params["FreeDiskSize"]?.toLongOrNull() ?: 0).toString()
                it["FreeMemory"] = (params["FreeMemory"]?.toLongOrNull() ?: 0).toString()
            }
        }
    }

    @Throws(JSONException::class)
    override fun customData(): JSONObject? {
        // Null when there is no CustomData field; malformed JSON throws JSONException to the
        // caller.
        return params["CustomData"]?.let { JSONObject(it) }
    }

    override val occurTime: String get() {
        // The raw OccurTimestamp is used without normalizing; only its absence falls back to
        // localTime.
        return params["OccurTimestamp"] ?: localTime
    }

    override fun getApmInfo(plugin: IPlugin): Map<String, Any> {
        // Overrides the plugin name and id on a copy of the base info.
        return super.getApmInfo(plugin).toMutableMap().apply {
            this["PluginName"] = anrPluginName
            this["PluginId"] = 1002
        }
    }

    // Returns the report value unless it is null, empty or whitespace only; e.g. a Channel of "  "
    // yields Astrolabe.getChannel().
    fun mapField(key: String, default: String): String =
        params[key].takeUnless { it.isNullOrBlank() } ?: default

    companion object {
        const val titleKey = "Title"
        const val activityKey = "Activity"
        const val longMsgKey = "LongMsg"
        const val anrPluginName = "AnrPlugin"
    }
}
