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

/**
 * Crash report built from a parsed key/value map. mapField lets values recorded in the report
 * override live app and device values.
 */
class CrashEvent(
    plugin: IPlugin,
    private val params: Map<String, String>,
    attachment: ByteArray?,
    callback: BaseCallback
) : BaseEvent(
    plugin,
    ApmServiceInfo(),
    reportId = runCatching {
        params["ReportId"].toString()
    }.onFailure {
        Log.e("BaseUtils", "Throwable:$it")
    }.getOrDefault(AppInfo2.compactUuid),
    attachFileBytes = attachment,
    callback = callback
) {
    override fun getAppInfo(): Map<String, Any?> {
        return mapOf(
            "AppVersion" to mapField("App version", Params.App.appVersionName),
            "PackageName" to mapField("App ID", AppInfo2.packageName),
            "Channel" to mapField("Channel", Astrolabe.channel),
            "AppId" to mapField("AppId", Params.App.appId),
            "Region" to mapField("Region", Astrolabe.region),
            "CompileType" to mapField("CompileType", Params.App.compileType),
            "Area" to mapField("Area", Astrolabe.internalArea.value),
            "UserDeviceId" to mapField("UserDeviceId", Astrolabe.userDeviceId),
            "UserId" to mapField("UserId", Astrolabe.userId),
            "Aid" to mapField("Aid", Astrolabe.accountId),
            "LifecycleId" to mapField("LifecycleId", Params.App.lifecycleId)
        )
    }

    override fun getDeviceInfo(): Map<String, Any?> {
        val deviceInfo = super.getDeviceInfo().toMutableMap()
        // The report's ABI, when present, replaces the live value under CPUArchitecture.
        mapField("ABI", DeviceInfo2.abi).let { abi ->
            deviceInfo["CPUArchitecture"] = abi
        }
        return deviceInfo
    }

    override fun getLocalTime(): String {
        val occurTimestamp = params["Crash time"]
        return BaseUploadTask.localTime(occurTimestamp)
    }

    override fun getOccurTime(): String {
        return params["OccurTimestamp"] ?: getLocalTime()
    }

    override fun getUrl(): String =
        if (Params.App.isAreaSensitive())
            // Area-sensitive apps route to the host for the report's area, falling back to the
            // default URL if that throws.
            try {
                mapField("Area", Astrolabe.internalArea.value).let {
                    IServiceInfo.switchEnv(it) + "apm/dataUpload"
                }
            } catch (e: Throwable) {
                super.getUrl()
            }
        else
            super.getUrl()

    override fun buildPluginData(): Map<String, Any> {
        val crashStart = params["Start time"]
        val crashEnd = params["Crash time"]

        // CrashType is empty when Crash type is missing. ForeBackGround is true only for
        // foreground "no".
        return hashMapOf(
            "CrashType" to mapField("Crash type", ""),
            "UseDurationSeconds" to BaseUploadTask.durationSeconds(crashStart, crashEnd).toString(),
            "SymbolId" to mapField("SymbolId", Params.App.symbolId),
            "NetWork" to mapField("NetWork", ""),
            "ForeBackGround" to (params["foreground"] == "no"),
            "PageHistory" to mapField("PageHistory", ""),
        ).also {
            // Missing or non-numeric sizes are sent as "0".
            runCatching {
                it["FreeDiskSize"] = (params["FreeDiskSize"]?.toLongOrNull() ?: 0).toString()
                it["FreeMemory"] = (params["FreeMemory"]?.toLongOrNull() ?: 0).toString()
            }
        }
    }

    @Throws(JSONException::class)
    override fun customData(): JSONObject? {
        // Absent CustomData gives null; malformed JSON throws JSONException to the caller.
        return params["CustomData"]?.let { JSONObject(it) }
    }

    // Null, empty or blank values fall back to default.
    private fun mapField(key: String, default: String): String =
        params[key].takeUnless { it.isNullOrBlank() } ?: default

    companion object {
        const val crashTypeKey = "CrashType"
        const val buildIdKey = "BuildId"
    }
}
