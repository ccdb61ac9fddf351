/*
 * Sets up XCrash capture of Java, native and ANR crashes from a CrashConfig built out of the
 * frozen config. Each captured crash is sent on to metadata writing and, when auto upload is on,
 * to an upload task. parseInitACCConfigData fills accConfig; init reads it, installs the handlers
 * through initNativeCrash and then writes common key data. Every XCrash callback goes through a
 * companion function that notifies config.callback first and then calls reportCrash. Custom keys
 * are kept in customData and copied into XCrash on the main thread, while enableReport, set in
 * init, decides whether any upload happens.
 */
package app.crash

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.common.DeviceInfo2
import app.crash.upload.AnrUploadTask
import app.crash.upload.CrashUploadTask
import app.crash.upload.LocalDumpCheckTask
import app.crash2.CrashTrackManager
import app.crashlog.CrashLogBridge
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.common.Params
import com.landaren.astrolabe.core.common.executor
import com.landaren.astrolabe.core.meta.CallerCustomData
import com.landaren.astrolabe.core.plugin.BasePlugin
import com.landaren.astrolabe.crash_plugin.CrashType
import org.json.JSONObject
import xcrash.TombstoneManager
import xcrash.XCrash

class CrashPlugin(private val config: FrozenCrashConfig) : BasePlugin<CrashConfig>() {
    companion object {
        private const val TAG = "CrashPlugin"

        /**
         * The key reaches XCrash.setCustomKey only when customData accepts it, so keys that setCustomKey rejects
         * are never passed on.
         */
        private fun applyCustomKey(plugin: CrashPlugin, key: String?, value: String?) {
            if (plugin.customData.setCustomKey(key, value)) {
                XCrash.setCustomKey(key, value)
            }
        }

        /**
         * The caller's callback sees the crash before reportCrash runs. A null crashLog or
         * emergency reaches it as an empty string, while reportCrash gets the values unchanged,
         * nulls included.
         */
        private fun onJavaCrash(config: FrozenCrashConfig, plugin: CrashPlugin, crashLog: String?, emergency: String?) {
            config.callback?.onCrash(CrashType.JAVA, crashLog.orEmpty(), emergency.orEmpty())
            plugin.reportCrash(CrashType.JAVA, crashLog, emergency, config.callback)
        }

        /**
         * Same order as onJavaCrash, tagged NATIVE.
         */
        private fun onNativeCrash(config: FrozenCrashConfig, plugin: CrashPlugin, crashLog: String?, emergency: String?) {
            config.callback?.onCrash(CrashType.NATIVE, crashLog.orEmpty(), emergency.orEmpty())
            plugin.reportCrash(CrashType.NATIVE, crashLog, emergency, config.callback)
        }

        /**
         * Same order as onJavaCrash, tagged ANR; reportCrash routes this type to AnrUploadTask.
         */
        private fun onAnrCrash(config: FrozenCrashConfig, plugin: CrashPlugin, crashLog: String?, emergency: String?) {
            config.callback?.onCrash(CrashType.ANR, crashLog.orEmpty(), emergency.orEmpty())
            plugin.reportCrash(CrashType.ANR, crashLog, emergency, config.callback)
        }
    }

    /**
     * Bound to the main looper when the plugin is built, so postCustomKey applies keys on the main
     * thread whichever thread calls it.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var customData = CallerCustomData()

    /**
     * Stays false until init copies isAutoUpload. While false, reportCrash still writes metadata
     * but submits no upload, and init skips scheduling LocalDumpCheckTask.
     */
    private var enableReport = false

    override fun destroy() {
    }

    override fun getID(): Int {
        return 1006
    }

    override fun getNAME(): String {
        return TAG
    }

    /**
     * Entries exist only when Java or native capture is on. The ANR entry under 1002 needs that as
     * well as isEnableAnr, so a config with only ANR enabled yields an empty map.
     */
    override val startUpTraceInfo: Map<String, Any> get() {
        val returnMap = mutableMapOf<String, Any>()
        val accConfig: CrashConfig? = accConfig
        if (accConfig != null && (accConfig.isEnableJava || accConfig.isEnableNative)) {
            val map = mutableMapOf<String, Any>()
            map["PluginName"] = TAG
            map["PluginId"] = "1006"
            map["PluginVersion"] = getVERSION()
            returnMap["1006"] = map
            if (accConfig.isEnableAnr) {
                val anrmap = mutableMapOf<String, Any>()
                anrmap["PluginName"] = "AnrPlugin"
                anrmap["PluginId"] = "1002"
                anrmap["PluginVersion"] = getVERSION()
                returnMap["1002"] = anrmap
            }
        }
        return returnMap
    }

    override fun getVERSION(): String {
        return "2.4.9"
    }

    fun getCurrentAccConfig(): CrashConfig? = accConfig

    fun getConfig(): FrozenCrashConfig {
        return config
    }

    override fun init() {
        // init stops here until parseInitACCConfigData has produced accConfig. A state of 0 or a
        // null context also stops it before any handler is installed.
        val accConfig = accConfig ?: return
        if (accConfig.state == 0) {
            RoutePathsHolder.getInstance().e(TAG, "close this crash plugin")
            return
        }
        RoutePathsHolder.getInstance().i(TAG, "init ${TAG} start")
        if (context == null) {
            RoutePathsHolder.getInstance().e(TAG, "init failed, context == null")
            return
        }
        // Assigned before initNativeCrash registers the callbacks, so a crash caught right after
        // init already sees the final upload setting.
        enableReport = accConfig.isAutoUpload
        initNativeCrash(context!!, config, accConfig)
        if (enableReport) {
            LocalDumpCheckTask.schedule(this, accConfig.timeoutMillis)
        }
        setCommonKeys()
        RoutePathsHolder.getInstance().i(TAG, "init ${TAG} finish")
    }

    fun clearCrashLogs() {
        TombstoneManager.clearAllTombstones()
    }

    fun getCustomData2(): Map<String, String> {
        return customData.customKeys
    }

    fun reportCrash(crashType: CrashType, crashLog: String?, emergency: String?, callback: CrashCallback?) {
        RoutePathsHolder.getInstance().i(TAG, "crashHappen: type: " + crashType.name + ", path: " + crashLog + ", emergency: " + emergency)
        // JSONObject.toString escapes slashes, so a custom value a/b serialises as a\/b; the
        // replace turns it back into a/b before handleCrash stores it. Whether to upload is
        // decided in the lambda given to handleCrash.
        CrashMetadataWriter().handleCrash(context, crashLog, crashType, JSONObject(getCustomData2()).toString().replace("\\/", "/")) {
            if (!enableReport) {
                RoutePathsHolder.getInstance().i(TAG, "enableReport is false, skip crash upload")
                return@handleCrash
            }
            // ANR crashes go to AnrUploadTask. Java and native crashes share CrashUploadTask with
            // its boolean argument false, and both kinds are handed to the shared executor.
            if (crashType == CrashType.ANR) {
                executor.submit(AnrUploadTask(this, crashLog, emergency, crashType, callback))
            } else {
                executor.submit(CrashUploadTask(
                    this, crashLog, emergency, crashType, false, callback))
            }
        }
    }

    fun scheduleAnrWatch() {
        // Uses the same task as init, but with 1 instead of accConfig.timeoutMillis, and it does
        // not check enableReport.
        LocalDumpCheckTask.schedule(this, 1L)
    }

    fun setCommonKeys() {
        val currentApp = Params.App
        XCrash.setKeyData("BuildId", currentApp.buildId)
        val deviceInfo = DeviceInfo2
        XCrash.setKeyData("DeviceId", deviceInfo.deviceId)
        XCrash.setKeyData("Rom", deviceInfo.romName)
        XCrash.setKeyData("AppId", currentApp.appId)
        // DeviceName is written only when globalUseDeviceName() allows it; every other key is
        // written unconditionally.
        if (currentApp.globalUseDeviceName()) {
            XCrash.setKeyData("DeviceName", deviceInfo.deviceName)
        }
        XCrash.setKeyData("SDKVersion", Astrolabe.Companion.sdkVersion)
        XCrash.setKeyData("CompileType", currentApp.compileType)
        XCrash.setKeyData("Area", Astrolabe.Companion.getInternalArea().value)
        XCrash.setKeyData("SymbolId", currentApp.symbolId)
        XCrash.setKeyData("LifecycleId", currentApp.lifecycleId)
    }

    fun initNativeCrash(context: Context, config: FrozenCrashConfig, accConfig: CrashConfig) {
        val builder = XCrash.InitParameters()
        if (accConfig.isEnableJava) {
            builder.enableJavaCrashHandler()
        } else {
            builder.disableJavaCrashHandler()
        }
        if (accConfig.isEnableNative) {
            builder.enableNativeCrashHandler()
        } else {
            builder.disableNativeCrashHandler()
        }
        if (accConfig.isEnableAnr) {
            builder.enableAnrCrashHandler()
        } else {
            builder.disableAnrCrashHandler()
        }
        builder.setAppVersion(Params.App.appVersionName)
        builder.setCustomTag(accConfig.customTag)
        builder.setLogger(CrashLogBridge(RoutePathsHolder.getInstance()))
        // Each callback captures this plugin and the frozen config, so crashes are reported
        // through the instance that called XCrash.init.
        builder.setJavaCallback { logPath, emergency ->
            onJavaCrash(config, this, logPath, emergency)
        }
        builder.setNativeCallback { logPath, emergency ->
            onNativeCrash(config, this, logPath, emergency)
        }
        builder.setAnrCallback { logPath, emergency ->
            onAnrCrash(config, this, logPath, emergency)
        }
        builder.setJavaRethrow(false)
        builder.setNativeRethrow(false)
        builder.setAnrCheckProcessState(true)
        val initStatus = XCrash.init(context, builder)
        // Only these three failure codes are tracked; any other return value records nothing.
        when (initStatus) {
            -1 -> CrashTrackManager.getInstance().trackEvent("err_init_ctx_null")
            -2 -> CrashTrackManager.getInstance().trackEvent("err_init_load_so_failed")
            -3 -> CrashTrackManager.getInstance().trackEvent("err_init_native_init_failed")
        }
    }

    override fun parseInitACCConfigData(data: Any): CrashConfig? {
        // accConfig is rebuilt from the frozen config on every call, with state forced to 1 so
        // init goes ahead, and data is not read. If a step throws, runCatching stops there and
        // whatever accConfig holds is returned.
        runCatching {
            accConfig = CrashConfig()
            accConfig!!.state = 1
            accConfig!!.isEnableJava = config.isEnableJava
            accConfig!!.isEnableAnr = config.isEnableAnr
            accConfig!!.isEnableNative = config.isEnableNative
            accConfig!!.isAutoUpload = config.isAutoUpload
            accConfig!!.isEnableMemory = config.isEnableMemory
            accConfig!!.timeoutMillis = config.timeoutMillis
            accConfig!!.customTag = config.customTag
        }
        return accConfig
    }

    fun postCustomKey(key: String?, value: String?) {
        // The key is applied later on the main looper, so it is not yet visible in getCustomData2
        // or XCrash when postCustomKey returns.
        handler.post {
            applyCustomKey(this, key, value)
        }
    }

    /**
     * This writes straight to XCrash.setKeyData, bypassing customData and the main-thread posting used by
     * postCustomKey.
     */
    override fun setKeyData(key: String?, value: String?) {
        XCrash.setKeyData(key, value)
    }

    override fun start() {}

    override fun stop() {}
}
