/*
 * Keeps one process-wide monitoring instance, built from a Builder that carries a set of plugins,
 * ConfigParams and a Mode. The companion's init builds that instance once and runs utility setup
 * on the calling thread. Plugin setup then runs on the main thread, posted there if needed.
 * Identity values (account, user, device id, channel, region) live in companion fields and are
 * pushed to every plugin through setKeyData and to the native wrapper. Area, FTC switch and lrsag
 * together decide whether IDs are blanked and device info disabled. Changing any of the three
 * after init re-pushes all key data and native config.
 */
package com.landaren.astrolabe.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.common.ActivityTracker
import app.common.isMainThread
import app.common.DeviceInfo2
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.core.common.Params
import com.landaren.astrolabe.core.event.ReportEventDispatch
import com.landaren.astrolabe.core.plugin.BasePlugin
import com.landaren.astrolabe.core.startup.StartUpTrace
import com.landaren.astrolabe.monitor.APMRuntimeInfo
import com.landaren.astrolabe.monitor.monitor.Monitor
import com.landaren.astrolabe.utils.native_.AstrolabeConfig
import com.landaren.astrolabe.utils.native_.AstrolabeNativeWrapper

/**
 * The constructor is private, so instances come only from Builder.build, and the companion's init
 * is the path that stores one.
 */
class Astrolabe private constructor(
    private val plugins: Set<BasePlugin<*>>,
    val params: ConfigParams,
    var mode: Mode
) {

    class Builder(private val params: ConfigParams) {
        /**
         * A set, so adding an equal plugin twice keeps a single entry.
         */
        private val plugins: MutableSet<BasePlugin<*>> = mutableSetOf()
        private var mode: Mode = Mode.RELEASE

        fun addPlugin(plugin: BasePlugin<*>) {
            plugins.add(plugin)
        }

        fun mode(mode: Mode) {
            this.mode = mode
        }

        fun getParams(): ConfigParams = params

        fun build() = Astrolabe(
            plugins = plugins,
            params = params,
            mode = mode
        )
    }

    enum class AREA(val value: String) {
        CN("cn"),
        OS("os")
    }

    enum class FTC_SWITCH(val value:Int) {
        CLOSE(0),//FTC 关闭
        BAN_ID(1),//FTC 只禁止 ID，不禁止设备
        BAN_ID_AND_DEVICE(2);//FTC开启，禁止 ID 和设备

        companion object {
            /**
             * Linear scan over the constants; a value that matches none falls back to CLOSE, e.g.
             * fromValue(5) returns CLOSE.
             */
            fun fromValue(value: Int): FTC_SWITCH {
                for (type in values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return CLOSE
            }
        }
    }

    enum class FTC_LRSAG(val value: Int) {
        OTHER(0),
        U13(1);

        companion object {
            /**
             * An unmatched value falls back to U13, e.g. fromValue(7) returns U13, which is the
             * case that needBanId and needBanDevice require.
             */
            fun fromValue(value: Int): FTC_LRSAG {
                for (type in values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return U13
            }
        }
    }

    enum class Mode {
        DEBUG,
        RELEASE
    }

    enum class CompileType(val value:String) {
        DEBUG("debug"),
        RELEASE("release");
    }

    class ConfigParams(
        val appId: String,
        val appSecret: String,
        val appVersion: String = "",
        val compileType: CompileType, //debug 或 release
        val area: AREA,
        val symbolId: String = "",
        val accEnabled: Boolean = false,
        val useDeviceName: Boolean = false,
        val areaSensitive: Boolean = false,
        val isShenheReportSizeLimit : Boolean = false
    )

    companion object {

        private const val TAG = "Astrolabe"

        /**
         * Volatile so a thread reading isInit or APM sees the instance once init has assigned it.
         */
        @Volatile
        private var instance: Astrolabe? = null

        private var channelValue = ""
        private var userDeviceIdValue = ""
        private var accountIdValue = ""
        private var userIdValue = ""
        private var regionValue = ""
        private var internalAreaValue = AREA.OS

        val sdkVersion by lazy {
            try {
                return@lazy "2.4.9"
            } catch (tr: Throwable) {
                Log.e("BaseUtils", "Throwable:$tr")
                return@lazy "UnKnow"
            }
        }

        private var lrsag = FTC_LRSAG.U13
        /**
         * -1 means no switch has been set; initFtcSwitchIfNeed and the persisting branch in
         * setFtcSwitch skip negative values, and ftcSwitch reads CLOSE for it before init.
         */
        private var ftcSwitchValue = -1

        fun isInit() = instance != null

        /**
         * All three conditions must hold. Example: switch BAN_ID, lrsag U13, area OS gives true;
         * the same with area CN gives false.
         */
        fun needBanId():Boolean {
            return ftcSwitch != FTC_SWITCH.CLOSE && lrsag == FTC_LRSAG.U13 && getInternalArea() != AREA.CN
        }

        /**
         * Stricter than needBanId: only BAN_ID_AND_DEVICE qualifies, so BAN_ID blanks IDs but
         * leaves device info enabled.
         */
        fun needBanDevice():Boolean {
            return ftcSwitch == FTC_SWITCH.BAN_ID_AND_DEVICE && lrsag == FTC_LRSAG.U13 && getInternalArea() != AREA.CN
        }

        val APM:Astrolabe?
            get() = instance


        /**
         * Copies a switch set before init into preferences, because after init the ftcSwitch
         * getter reads only preferences and would otherwise report CLOSE.
         */
        private fun initFtcSwitchIfNeed(app: Application){
            if (ftcSwitchValue >=0) {
                val preferences = ActivityTracker.getPreferences(app)
                preferences.edit().putInt("apm_ftc_switch", ftcSwitchValue).apply()
            }
        }

        /**
         * A second call returns at once. The instance is assigned before utilsInit, so isInit is
         * already true inside setInternalArea there; an area other than OS therefore triggers
         * refreshAllData before plugins are set up.
         */
        fun init(app: Application, builder: Builder) {
            if (isInit()) return

            initFtcSwitchIfNeed(app)
            instance = builder.build()
            instance!!.apply {
                utilsInit(app)
                if (isMainThread()) {
                    init(app)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        init(app)
                    }
                }
            }
        }

        private fun refreshAllData() {
            refreshKeyData()
            refreshNativeConfig()
        }

        /**
         * runCatching drops any exception thrown by a plugin. IDs are sent as empty strings while
         * needBanId holds, and the stored values are kept for when it stops holding.
         */
        private fun refreshKeyData() {
            runCatching {
                setKeyData("Channel", getChannel())
                setKeyData("Region", getRegion())
                if (needBanId()) {
                    setKeyData("Aid", "")
                    setKeyData("UserDeviceId", "")
                    setKeyData("UserId", "")
                } else {
                    setKeyData("Aid", accountId)
                    setKeyData("UserDeviceId", userDeviceId)
                    setKeyData("UserId", userId)
                }
            }
        }

        private fun refreshNativeConfig() {
            runCatching {
                AstrolabeNativeWrapper.getInstance().setConfig(Params.getAstrolabeConfig())
            }
        }

        /**
         * Does nothing before init. Otherwise it iterates a copied list of plugins.
         */
        private fun setKeyData(key: String, value: String) {
            instance?.apply {
                allPlugins?.forEach { plugin ->
                    plugin.setKeyData(key, value)
                }
            }
        }

        /**
         * Set user unique identification
         */
        fun setAccountId(value: String) {
            // Stores and pushes the value as given; only the accountId getter and refreshKeyData
            // apply the ID ban.
            accountIdValue = value
            setKeyData("Aid", value)
            AstrolabeNativeWrapper.getInstance().setConfig(AstrolabeConfig().setAId(value))
        }

        val accountId: String get() {
            if (needBanId()) {
                return ""
            }

            return accountIdValue
        }

        fun setUserId(value: String) {
            userIdValue = value
            setKeyData("UserId", value)
            AstrolabeNativeWrapper.getInstance().setConfig(AstrolabeConfig().setUserId(value))
        }

        val userId: String get() {
            if (needBanId()) {
                return ""
            }

            return userIdValue
        }

        fun setUserDeviceId(value: String) {
            userDeviceIdValue = value
            setKeyData("UserDeviceId", value)
            AstrolabeNativeWrapper.getInstance().setConfig(AstrolabeConfig().setUserDeviceId(value))
        }

        val userDeviceId: String get() {
            if (needBanId()) {
                return ""
            }
            return userDeviceIdValue
        }

        fun setChannel(value: String) {
            channelValue = value
            setKeyData("Channel", value)
            AstrolabeNativeWrapper.getInstance().setConfig(AstrolabeConfig().setChannel(value))
        }

        fun getChannel() = channelValue

        fun setRegion(value: String) {
            regionValue = value
            setKeyData("Region", value)
            AstrolabeNativeWrapper.getInstance().setConfig(AstrolabeConfig().setRegion(value))
        }

        fun getRegion() = regionValue

        /**
         * The change flag is taken before assignment. The refresh runs only when the area really
         * changed and init has happened, while plugins, Monitor and native config get the area
         * every time.
         */
        private fun setInternalArea(area: AREA) {
            val isAreaChange = internalAreaValue != area
            internalAreaValue = area
            setKeyData("Area", area.value)
            Monitor.getInstance().setArea(area.value)
            AstrolabeNativeWrapper.getInstance().setConfig(AstrolabeConfig().setArea(area.value))

            if (isAreaChange && isInit()) {
                DeviceInfo2.setDisabled(needBanDevice())
                refreshAllData()
            }
        }

        fun setArea(area: AREA) {
            // Area changes are ignored unless the app is configured as area sensitive.
            if (!Params.App.isAreaSensitive()) return      //单区
            setInternalArea(area)
        }

        fun getInternalArea() = internalAreaValue

        fun setFtcSwitch(switch: FTC_SWITCH) {
            val isChange = ftcSwitchValue != switch.value

            // The native side receives the switch on every call, even when it is unchanged.
            AstrolabeNativeWrapper.getInstance().setFtcSwitch(switch.value)

            if (isChange) {

                ftcSwitchValue = switch.value
                // Persisted only after init, because before init the value waits in ftcSwitchValue
                // until initFtcSwitchIfNeed writes it.
                if (isInit() && ftcSwitchValue >= 0) {
                    val preferences = ActivityTracker.preferences
                    if (preferences!=null){
                        preferences.edit()?.apply {
                            putInt("apm_ftc_switch", ftcSwitchValue)
                        }?.apply()
                    }
                }

                if (isInit()) {
                    DeviceInfo2.setDisabled(needBanDevice())
                    refreshAllData()
                }
            }
        }

        /*
         * 是否开启ftc
         */
        val ftcSwitch: FTC_SWITCH get() {

            // After init the persisted preference is the source, defaulting to CLOSE when the key
            // or preferences are missing. Before init the in-memory value is used, with -1 read as
            // CLOSE.
            if (isInit()){
                val preferences = ActivityTracker.preferences ?: return FTC_SWITCH.CLOSE

                val ftcSwichValue = preferences.getInt("apm_ftc_switch", FTC_SWITCH.CLOSE.value)
                return FTC_SWITCH.fromValue(ftcSwichValue)
            }else {
                if (ftcSwitchValue >= 0) {
                    return FTC_SWITCH.fromValue(ftcSwitchValue)
                }else {
                    return FTC_SWITCH.CLOSE
                }
            }
        }


        /*
         * 是否开启LRSAG
         */
        fun setLrsag(ftcLrsag: FTC_LRSAG) {
            val isChange = lrsag != ftcLrsag

            // As with the switch, the native side is told on every call; in-memory state and
            // refresh change only when the value differs.
            AstrolabeNativeWrapper.getInstance().setLrsag(ftcLrsag.value)

            if (isChange) {
                lrsag = ftcLrsag
                if (isInit()) {
                    DeviceInfo2.setDisabled(needBanDevice())
                    refreshAllData()
                }
            }
        }
    }

    /**
     * A fresh list each time, so callers cannot change the plugin set through it.
     */
    val allPlugins get() = plugins.toList()

    /**
     * Returns the first plugin that is an instance of clz, subclasses included, in set iteration
     * order, or null.
     */
    fun <T : BasePlugin<*>> getPlugin(clz: Class<T>): T? {
        for (plugin in plugins) {
            if (clz.isInstance(plugin)) {
                return plugin as T
            }
        }
        return null
    }

    private fun init(app: Application) {
        val instanceConfigApi = AstrolabeNativeWrapper.getInstance()
        instanceConfigApi.init(app, Params.getAstrolabeConfig())
        val dispatch =
            ReportEventDispatch(app)
        // Each plugin is set up, configured, initialized and started in turn before the next one
        // begins, all sharing one dispatch.
        plugins.forEach {
            it.apply {
                setUp(app, dispatch)
                parseInitACCConfigData(Object())
                init()
                start()
            }
        }

        AstrolabeNativeWrapper.getInstance().startPlugin()

        // Re-sends the key data so plugins that started after values were set still receive them;
        // failures here are dropped.
        runCatching {
            refreshKeyData()

            //trace start up plugin
            if (ActivityTracker.isMainProcess()) {
                StartUpTrace.traceStartUpAPM()
            }
        }
    }

    /**
     * ActivityTracker and Params are initialized before setInternalArea because the area logic
     * reads preferences and Params.App. Device info is disabled from the resulting FTC state, and
     * Monitor is initialized only for a non-empty area value.
     */
    private fun utilsInit(application: Application) {
        DeviceInfo2.init(application)
        ActivityTracker.init(application)
        Params.init(application, params)
        setInternalArea(params.area)
        DeviceInfo2.setDisabled(needBanDevice())
        RoutePathsHolder.getInstance().logEnabled = APMRuntimeInfo.INSTANCE.isLogcatOpen()
        if (!TextUtils.isEmpty(getInternalArea().value)) {
            Monitor.getInstance()
                .init(application, getInternalArea().value, params.areaSensitive)
        }
    }
}
