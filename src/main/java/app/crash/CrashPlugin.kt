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
import com.landaren.astrolabe.core.common.getExecutor
import com.landaren.astrolabe.core.meta.CallerCustomData
import com.landaren.astrolabe.core.plugin.BasePlugin
import com.landaren.astrolabe.crash_plugin.CrashType
import org.json.JSONObject
import xcrash.l_2
import xcrash.p_2

/**
 * Runtime settings are rebuilt from the FrozenCrashConfig given here, and init installs the
 * handlers only when that config has a non-zero state and a context exists.
 */
class CrashPlugin(private val config: FrozenCrashConfig) : BasePlugin<CrashConfig>() {
    companion object {
        private const val TAG = "CrashPlugin"

        /**
         * The key reaches p_2.g only when customData accepts it, so keys that setCustomKey rejects
         * are never passed on.
         */
        private fun applyCustomKey(plugin: CrashPlugin, key: String?, value: String?) {
            if (plugin.customData.setCustomKey(key, value)) {
                p_2.g(key, value)
            }
        }

        /**
         * The host callback runs before reportCrash. Null paths become empty strings for the
         * callback, but reportCrash still gets the raw nulls.
         */
        private fun onJavaCrash(config: FrozenCrashConfig, plugin: CrashPlugin, crashLog: String?, emergency: String?) {
            config.callback?.onCrash(CrashType.JAVA, crashLog.orEmpty(), emergency.orEmpty())
            plugin.reportCrash(CrashType.JAVA, crashLog, emergency, config.callback)
        }

        private fun onNativeCrash(config: FrozenCrashConfig, plugin: CrashPlugin, crashLog: String?, emergency: String?) {
            config.callback?.onCrash(CrashType.NATIVE, crashLog.orEmpty(), emergency.orEmpty())
            plugin.reportCrash(CrashType.NATIVE, crashLog, emergency, config.callback)
        }

        private fun onAnrCrash(config: FrozenCrashConfig, plugin: CrashPlugin, crashLog: String?, emergency: String?) {
            config.callback?.onCrash(CrashType.ANR, crashLog.orEmpty(), emergency.orEmpty())
            plugin.reportCrash(CrashType.ANR, crashLog, emergency, config.callback)
        }
    }

    /**
     * postCustomKey runs every customData write on the main looper, so customData is only changed
     * on the main thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var customData = CallerCustomData()

    /**
     * This stays false until init reads isAutoUpload. If init returns early, reportCrash still
     * writes metadata but skips every upload.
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
     * Entries appear only when Java or native capture is on. The "1002" ANR entry is nested under
     * that check, so an ANR-only config returns an empty map.
     */
    override fun getStartUpTraceInfo(): Map<String, Any> {
        val returnMap = mutableMapOf<String, Any>()
        val accConfig: CrashConfig? = getAccConfig()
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

    fun currentAccConfig(): CrashConfig? = getAccConfig()

    fun getConfig(): FrozenCrashConfig {
        return config
    }

    override fun init() {
        // A null accConfig or a state of 0 leaves the plugin with no handlers installed.
        val accConfig = getAccConfig() ?: return
        if (accConfig.state == 0) {
            RoutePathsHolder.getInstance().e(TAG, "close this crash plugin")
            return
        }
        RoutePathsHolder.getInstance().i(TAG, "init ${TAG} start")
        if (context == null) {
            RoutePathsHolder.getInstance().e(TAG, "init failed, context == null")
            return
        }
        // The flag is set before the handlers are installed, so a crash caught right after
        // installation already sees the right upload setting.
        enableReport = accConfig.isAutoUpload
        initNativeCrash(context!!, config, accConfig)
        if (enableReport) {
            LocalDumpCheckTask.schedule(this, accConfig.timeoutMillis)
        }
        setCommonKeys()
        RoutePathsHolder.getInstance().i(TAG, "init ${TAG} finish")
    }

    fun clearCrashLogs() {
        l_2.c()
    }

    fun getCustomData2(): Map<String, String> {
        return customData.customKeys
    }

    /**
     * The upload is submitted only from the handleCrash completion block. ANR goes to
     * AnrUploadTask and every other type goes to CrashUploadTask.
     */
    fun reportCrash(crashType: CrashType, crashLog: String?, emergency: String?, callback: CrashCallback?) {
        RoutePathsHolder.getInstance().i(TAG, "crashHappen: type: " + crashType.name + ", path: " + crashLog + ", emergency: " + emergency)
        // org.json escapes "/" as "\/", and the replace undoes it. For example, {"p":"a\/b"}
        // becomes {"p":"a/b"}.
        MetadataHandle().handleCrash(context, crashLog, crashType, JSONObject(getCustomData2()).toString().replace("\\/", "/")) {
            if (!enableReport) {
                RoutePathsHolder.getInstance().i(TAG, "enableReport is false, skip crash upload")
                return@handleCrash
            }
            if (crashType == CrashType.ANR) {
                getExecutor().submit(AnrUploadTask(this, crashLog, emergency, crashType, callback))
            } else {
                getExecutor().submit(CrashUploadTask(
                    this, crashLog, emergency, crashType, false, callback))
            }
        }
    }

    fun scheduleAnrWatch() {
        // This passes 1 instead of the accConfig.timeoutMillis delay used by init, so the check
        // runs almost at once.
        LocalDumpCheckTask.schedule(this, 1L)
    }

    fun setCommonKeys() {
        val currentApp = Params.App
        p_2.h("BuildId", currentApp.buildId)
        val d2 = DeviceInfo2
        p_2.h("DeviceId", d2.deviceId)
        p_2.h("Rom", d2.romName)
        p_2.h("AppId", currentApp.appId)
        // DeviceName is only written when the app allows it; otherwise the key is absent.
        if (currentApp.globalUseDeviceName()) {
            p_2.h("DeviceName", d2.deviceName)
        }
        p_2.h("SDKVersion", Astrolabe.Companion.sdkVersion)
        p_2.h("CompileType", currentApp.compileType)
        p_2.h("Area", Astrolabe.Companion.getInternalArea().value)
        p_2.h("SymbolId", currentApp.symbolId)
        p_2.h("LifecycleId", currentApp.lifecycleId)
    }

    fun initNativeCrash(context: Context, config: FrozenCrashConfig, accConfig: CrashConfig) {
        // Each of the Java, native and ANR flags selects one of a pair of builder calls, so every
        // flag is set explicitly either way.
        val builder = p_2.b_2()
        if (accConfig.isEnableJava) {
            builder.e()
        } else {
            builder.b()
        }
        if (accConfig.isEnableNative) {
            builder.f()
        } else {
            builder.c()
        }
        if (accConfig.isEnableAnr) {
            builder.d()
        } else {
            builder.a()
        }
        builder.p(Params.App.appVersionName)
        builder.C(accConfig.customTag)
        builder.E(CrashLogBridge(RoutePathsHolder.getInstance()))
        // The handlers capture the config argument, which init passes as this.config.
        builder.q { logPath, emergency ->
            onJavaCrash(config, this, logPath, emergency)
        }
        builder.F { logPath, emergency ->
            onNativeCrash(config, this, logPath, emergency)
        }
        builder.g { logPath, emergency ->
            onAnrCrash(config, this, logPath, emergency)
        }
        builder.M(false)
        builder.v(false)
        builder.h(true)
        // Only -1, -2 and -3 are tracked. Any other status records nothing.
        val initStatus = p_2.f(context, builder)
        when (initStatus) {
            -1 -> CrashTrackManager.getInstance().trackEvent("err_init_ctx_null")
            -2 -> CrashTrackManager.getInstance().trackEvent("err_init_load_so_failed")
            -3 -> CrashTrackManager.getInstance().trackEvent("err_init_native_init_failed")
        }
    }

    /**
     * The data argument is ignored and the config is always rebuilt with state 1. runCatching
     * swallows a failure, which can leave the result null or partly filled.
     */
    override fun parseInitACCConfigData(data: Any): CrashConfig? {
        runCatching {
            setAccConfig(CrashConfig())
            getAccConfig()!!.state = 1
            getAccConfig()!!.isEnableJava = config.isEnableJava
            getAccConfig()!!.isEnableAnr = config.isEnableAnr
            getAccConfig()!!.isEnableNative = config.isEnableNative
            getAccConfig()!!.isAutoUpload = config.isAutoUpload
            getAccConfig()!!.isEnableMemory = config.isEnableMemory
            getAccConfig()!!.timeoutMillis = config.timeoutMillis
            getAccConfig()!!.customTag = config.customTag
        }
        return getAccConfig()
    }

    fun postCustomKey(key: String?, value: String?) {
        handler.post {
            applyCustomKey(this, key, value)
        }
    }

    /**
     * This writes straight to p_2.h, bypassing customData and the main-thread posting used by
     * postCustomKey.
     */
    override fun setKeyData(key: String?, value: String?) {
        p_2.h(key, value)
    }

    override fun start() {}

    override fun stop() {}
}
