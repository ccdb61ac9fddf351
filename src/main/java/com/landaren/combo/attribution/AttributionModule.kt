/*
 * Connects attribution reporting to the host SDK lifecycle. init() registers AppsFlyer and the
 * tracker hooks, then waits for the remote config callback, which sets the tri-state enable flag.
 * Aerial is started once, through realInit: after a delay when game init succeeds (domestic), or
 * immediately at login (overseas). Every report goes through reportAttributionInner, which adds
 * event name, gamebiz, open id, role id and install time to the caller's params; all report
 * methods except reportSilentPushFull also log a matching AppsFlyer event. The nested Dispatcher
 * maps string function names from the bridge onto report_event and set_cps_info.
 */
package com.landaren.combo.attribution

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

import com.appsflyer.AppsFlyerLib
import com.torvinor.framework.utils.ComboLog
import com.torvinor.framework.utils.InstallTimeUtils
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.GsonUtils
import com.landaren.aerial.core.AerialConfig
import com.landaren.aerial.core.SDKParam
import com.landaren.aerial.core.api.AbstractParamProvider
import com.landaren.aerial.core.api.IAerialEventListener
import com.landaren.aerial.core.api.IExtraParamProvider
import com.landaren.aerial.core.bean.AerialEvent
import com.landaren.aerial.core.bean.InternalReportEvent
import com.landaren.aerial.core.bean.MDKTrackerEvent
import com.landaren.combo.attribution.appsFlyer.AppsFlyerHandler
import com.landaren.combo.attribution.appsFlyer.AppsFlyerSilentPushReporter
import com.landaren.combo.attribution.appsFlyer.constant.InternalAppsFlyerEvent
import com.landaren.combo.attribution.appsFlyer.utils.AppsFlyerLogUtil
import com.landaren.combo.attribution.util.AerialProxy.INSTANCE as AerialProxy
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.base.annotations.ComboParam
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.LaunchTrace
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAttributionModuleInternal
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.sdk.branomex.IFingerprintChangedListener

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

@ComboModule(moduleName = "attribution", dispatchPath = "attribution")
object AttributionModule : IAttributionModuleInternal {

    const val FIREBASE_APP_INSTANCE_ID_KEY = "combo-firebase-instance-id"

    const val FUNC_REGISTER_KIBANA_REPORTER = "register_kibana_reporter"
    const val FUNC_REPORT_ATTRIBUTION = "report_event"
    const val FUNC_SET_CPS_INFO = "set_cps_info"

    const val HO_YO_LINK_LAUNCH_URI = "launch_app_uri"

    @JvmField
    var appId: String = ""
    @JvmField
    var appKey: String = ""
    @JvmField
    var appSecret: String = ""

    /**
     * Set only by setEnvironment; it stays empty until then and is read both into AerialConfig and
     * into every H5 log record.
     */
    @JvmField
    var env: String = ""
    /**
     * setEnvironment rewrites this to "os" when the current config is oversea, so the "cn" default
     * holds only until that call.
     */
    @JvmField
    var area: String = "cn"

    const val ATTR_APP_ID = "aerial_app_id"

    /**
     * Tri-state: 0 until the config callback fires, 1 when enabled, -1 when disabled. The report
     * paths drop events only on a negative value, so events sent before the config arrives still
     * reach Aerial.
     */
    @JvmField
    val enable = AtomicInteger(0)
    /**
     * Set only on the domestic path in onGameInitSuccess. It lets a config callback that arrives
     * after game init still start Aerial.
     */
    @JvmField
    val isGameInit = AtomicBoolean(false)


    /**
     * Invoked at the end of every realInit call that gets past its guard, on the thread that ran
     * realInit.
     */
    @JvmField
    var onAttributionInit: (() -> Unit)? = null

    /**
     * Guards realInit against running twice. disableAerial clears it, so an overseas logout
     * followed by a login initializes Aerial again.
     */
    @JvmField
    val isInitAerial = AtomicBoolean(false)

    /**
     * Keeps the fingerprint listener to a single registration even when realInit runs again after
     * disableAerial.
     */
    private val isFingerprintListenerRegistered = AtomicBoolean(false)

    const val EVENT_NAME = "event_name"
    const val EVENT_DETAIL = "event_detail"

    /**
     * Only the first reportAttributionInner call flips this, so only that report is timed as
     * ATTR_FIRST_TIME.
     */
    @JvmField
    var isFirstReport = AtomicBoolean(true)

    const val INSTALL_TIME = "install_time"

    /**
     * Cached so realInit can write values into Aerial that were set through setCpsInfo before
     * Aerial existed.
     */
    @JvmField
    var cps: String = ""
    @JvmField
    var registerCps: String = ""

    /**
     * Clears the init flag as well as disabling Aerial; onLogout uses this, unlike the
     * config-disabled branch.
     */
    private fun disableAerial() {
        AerialProxy.aerial?.disable()
        isInitAerial.set(false)
    }

    /**
     * Posts to the main looper, with the delay taken from the oaid module's expire time, or 3000
     * ms when that module is absent. Repeated calls post extra runnables, but the isInitAerial
     * check in realInit makes the later ones return at once.
     */
    private fun initAerial(context: Context) {
        // 延迟初始化，时长取自 oaid 过期时间，默认 3000ms
        Handler(Looper.getMainLooper()).postDelayed({
            realInit(context)
        }, ComboInternal.oaidInternal()?.oaidExpireTime ?: 3000L)
    }

    /**
     * Returns a one-entry map, or an empty map when no install time is available, so merging it
     * into a request adds nothing in that case.
     */
    private fun installTimeParam(): Map<String, String> {
        return InstallTimeUtils.getInstallTimeString(ComboApplication.getContext())?.let {
            mapOf(INSTALL_TIME to it)
        } ?: emptyMap()
    }

    /**
     * Reads the app id from the manifest meta-data. A missing or empty value leaves appId
     * unchanged (initially ""). A null Bundle throws inside the try and is only logged.
     */
    private fun prepareConfig(context: Context) {
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = appInfo.metaData
            val aerialAppId = metaData.getString(ATTR_APP_ID)

            if (!aerialAppId.isNullOrEmpty()) {
                appId = aerialAppId
            } else {
                ComboLog.d("aerial app id is empty!")
            }
        } catch (e: Exception) {
            ComboLog.w(e)
        }
    }

    /**
     * The flag is set before Aerial is built, so a second call made during setup returns early.
     * The ATTR_INIT action started here is ended by the SDK_INIT_SUCCESS or SDK_INIT_FAILED event.
     */
    private fun realInit(context: Context) {
        if (isInitAerial.get()) {
            return
        }
        ComboInternal.performanceModule()?.onActionStart("ATTR_INIT", "NET")
        isInitAerial.set(true)

        // Providers are queried when Aerial asks for values, so each request gets the current
        // fingerprint, launch trace id and install time. device_fp is also pushed by the listener
        // registered below.
        val branoMexProvider = object : AbstractParamProvider() {
            override val key: String
                get() = "device_fp"

            override fun getValue(): String? {
                return BranoMexProxy.getInstance()?.obtain()
            }
        }
        val launchTraceIdProvider = object : AbstractParamProvider() {
            override val key: String
                get() = "launch_trace_id"

            override fun getValue(): String? {
                return LaunchTrace.getLaunchTraceId()
            }
        }
        val installTimeProvider = object : AbstractParamProvider() {
            override val key: String
                get() = INSTALL_TIME

            override fun getValue(): String? {
                return InstallTimeUtils.getInstallTimeString(context)
            }
        }
        // SDKParam takes appId at build time. prepareConfig runs in init before the config
        // callback is registered, so the manifest id is already loaded by the time this runs.
        val appConfig = AerialConfig.Builder(
            context,
            mutableListOf<IExtraParamProvider>(
                branoMexProvider,
                launchTraceIdProvider,
                installTimeProvider
            ),
            SDKParam(appId)
        ).setLaunchTraceId(LaunchTrace.getLaunchTraceId())
            .setArea(area)
            .setEnv(env)
            .setLogLevel(3)
            .registerListener(object : IAerialEventListener {
                override fun onReceiveEvent(event: AerialEvent, msg: String) {
                    when (event) {
                        AerialEvent.SDK_INIT_SUCCESS -> {
                            ComboInternal.performanceModule()?.onActionEnd("ATTR_INIT")
                            // The sub-channel id is pushed again after a successful init. The
                            // extra device parameters are added only for cloud sub-channels.
                            updateProviderValue("channel_subid", SDKInfo.subChannelId().toString())

                            if (SDKInfo.isCloudSubChannel()) {
                                setDouyinAttributionParams()
                            }
                        }
                        AerialEvent.SDK_INIT_FAILED -> {
                            ComboInternal.performanceModule()?.onActionEnd("ATTR_INIT", "FAILURE")
                        }
                        AerialEvent.SDK_INIT_FIRST_TIME -> {
                            // The first-ever init is reported as the activation event through the
                            // normal path, so it is still subject to the enable gate.
                            reportAttributionInner(InternalReportEvent.EVENT_ACTIVE.eventName)
                        }
                        else -> {
                        }
                    }
                    // Every Aerial event is logged with app id, env and area, including the ones
                    // the when block ignores.
                    H5LogProxy.recordEvent(
                        mapOf(
                            EVENT_NAME to event.name,
                            EVENT_DETAIL to msg,
                            ATTR_APP_ID to appId,
                            "environment" to env,
                            "is_aerial_event" to "1",
                            "area" to area
                        )
                    )
                }
            })
            .build()
        // When the proxy holds no instance, nothing is initialized, yet isInitAerial stays true
        // and onAttributionInit still runs.
        AerialProxy.aerial?.init(appConfig)
        // compareAndSet lets only the first realInit register the listener. The flag is set even
        // when BranoMexProxy returns null.
        if (isFingerprintListenerRegistered.compareAndSet(false, true)) BranoMexProxy.getInstance()?.registerFingerprintChangeListener(
            object : IFingerprintChangedListener {
                override fun onDeviceFingerprintChange(deviceFingerprint: String) {
                    AerialProxy.aerial?.updateProviderValue(
                        "device_fp",
                        deviceFingerprint
                    )
                }
            })

        // Load saved cps info into Aerial when it is not empty.
        if (cps.isNotEmpty()) {
            AerialProxy.aerial?.updateProviderValue("cps", cps)
        }

        if (registerCps.isNotEmpty()) {
            AerialProxy.aerial?.updateProviderValue("register_cps", registerCps)
        }

        // Runs after the cps values are replayed, so the callback sees Aerial with those values
        // already written.
        onAttributionInit?.invoke()
    }

    /**
     * Later maps win on duplicate keys in the merge below. For example, params
     * {"uid":"x","level":"3"} is sent with uid replaced by the role id, while level is kept.
     * Callers therefore cannot override event_name, isdefaultevent, gamebiz, aid, uid or
     * install_time.
     */
    private fun reportAttributionInner(
        eventName: String,
        params: Map<String, String> = emptyMap(),
        isDefaultEvent: Boolean = true
    ) {
        // Only an explicit disable (-1) drops the event; the unknown state 0 lets it through.
        if (enable.get() < 0) {
            return
        }
        val needReportFirst = isFirstReport.get()
        if (needReportFirst) {
            isFirstReport.set(false)
            ComboInternal.performanceModule()?.onActionStart("ATTR_FIRST_TIME", "LOCAL")
        }

        val eventParams = mapOf(
            EVENT_NAME to eventName,
            "isdefaultevent" to if (isDefaultEvent) "1" else "0",
            "gamebiz" to SDKInfo.gameBiz()
        )
        // Open id falls back to "" when no user is logged in; the role id is read as stored.
        val secParams = mapOf(
            // openId
            "aid" to (SDKData.getInstance().userData?.openId ?: ""),
            // roleId
            "uid" to SDKData.getInstance().gameData.roleId
        )
        // 安装时间处理
        val installTime = installTimeParam()

        val request = params + eventParams + secParams + installTime
        AerialProxy.aerial?.reportAttribution(request)
        if (needReportFirst) {
            ComboInternal.performanceModule()?.onActionEnd("ATTR_FIRST_TIME")
        }
    }

    // Combo Initialize start
    override fun init(application: Application) {
        // AppsFlyer is set up first, then the Aerial hooks. prepareConfig runs before the config
        // callback is registered so that appId is ready for realInit.
        AppsFlyerHandler.initAppsFlyer(application)
        AerialProxy.aerial?.setH5LogReporter {
            H5LogProxy.recordEvent(it)
        }
        AerialProxy.aerial?.trackAttribution { event, extra ->
            when (event) {
                MDKTrackerEvent.STAGE_ATTRIBUTION_INIT_START,
                MDKTrackerEvent.STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_SUCCESS,
                MDKTrackerEvent.STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_FAILED -> {
                    // "type" is parsed as an int: a missing or non-numeric value such as "abc"
                    // becomes 0. It is then removed from the extras forwarded to the tracker, and
                    // null extras stay null.
                    val type = extra?.get("type")?.toIntOrNull() ?: 0
                    val moreParam = extra?.filter { it.key != "type" }
                    MDKTracker.trackAttributionInit(
                        type, event.stage,
                        moreParam?.let { HashMap<String, Any?>(it) }
                    )
                }
                MDKTrackerEvent.STAGE_ATTRIBUTION_REPORT_START,
                MDKTrackerEvent.STAGE_ATTRIBUTION_REPORT_SUCCESS,
                MDKTrackerEvent.STAGE_ATTRIBUTION_REPORT_FAILED -> {
                    val type = extra?.get("type")?.toIntOrNull() ?: 0
                    val moreParam = extra?.filter { it.key != "type" }
                    // Same unpacking as the init stages, but routed to the report tracker.
                    MDKTracker.trackAttributionReport(
                        type, event.stage,
                        moreParam?.let { HashMap<String, Any?>(it) }
                    )
                }
                else -> {
                }
            }

        }
        prepareConfig(application)
        // 仅在配置开启监测时初始化 Aerial，否则禁用
        ConfigCenter.prodConfig().registerConfigReadyCallback(object : ComboProdConfig.IConfigReadyCallback {
            override fun whenReady(info: Map<String, Any?>) {
                // Only a Boolean true enables attribution. A string "true" or the number 1 falls
                // into the disable branch.
                if (info["enable_attribution"] == true) {
                    enable.set(1)
                    // Overseas builds skip Aerial here; for them onLogin starts it.
                    if (isGameInit.get() && !ConfigCenter.currentConfig().isOversea) {
                        initAerial(application)
                    }
                } else {
                    // Unlike disableAerial, this leaves isInitAerial untouched.
                    enable.set(-1)
                    AerialProxy.aerial?.disable()
                }
            }

            // On failure enable stays 0, so reports keep flowing while Aerial never gets started
            // by the config path.
            override fun whenFail(info: Map<String, Any?>) {
            }
        })
    }

    override fun onGameInitStart() {

    }

    /**
     * Covers the case where the config arrived first. If enable is still 0, the config callback
     * later sees isGameInit and starts Aerial.
     */
    override fun onGameInitSuccess() {
        if (ConfigCenter.currentConfig().isOversea) {
            return
        }
        isGameInit.set(true)
        if (enable.get() > 0) {
            val context = ComboApplication.getContext()
            initAerial(context)
        }
    }

    /**
     * userId and region are not used; only the server-entry event goes to both reporters.
     */
    override fun onGameEnter(userId: String, region: String) {
        reportAttributionInner(InternalReportEvent.EVENT_SERVER_ENTRY.eventName)
        AppsFlyerHandler.logEvent(appsFlyerEventName = InternalAppsFlyerEvent.EVENT_SERVER_ENTRY.eventName)
    }

    override fun onGameExit() {
    }

    override fun onGameReconnection() {

    }

    /**
     * Overseas login starts AppsFlyer only when no ad-report module will do it. realInit runs here
     * directly, without the oaid delay.
     */
    override fun onLogin() {
        if (ConfigCenter.currentConfig().isOversea) {
            // 未接入 AdReport 时由本模块启动 AppsFlyer
            if (ComboInternal.adReportInternal() == null) {
                startAppsFlyer(false, true)
            }
            if (enable.get() > 0) {
                realInit(ComboApplication.getContext())
            }
        }
    }

    /**
     * Overseas logout stops both SDKs. The cleared init flag lets the next login run realInit
     * again.
     */
    override fun onLogout() {
        if (ConfigCenter.currentConfig().isOversea) {
            AppsFlyerHandler.stopAppsFlyer()
            disableAerial()
        }
    }

    // FCM
    override fun onFCMNewToken(token: String) {
        // When uninstall reporting is disabled, the token is neither forwarded to AppsFlyer nor
        // reported.
        if (AppsFlyerSilentPushReporter.disableUninstallReport()) {
            return
        }
        AppsFlyerLogUtil.d("Appsflyer onFCMNewToken: $token")
        AppsFlyerLib.getInstance()
            .updateServerUninstallToken(ComboApplication.getContext(), token)
        // 记录收到新的推送 token
        H5LogProxy.recordEvent(
            mapOf(
                "module" to "appsflyer_notify",
                "event" to "receive_new_token"
            )
        )
        // Receive time is wall-clock milliseconds, sent as a decimal string together with the
        // token in the silent-push event.
        val currentTime = System.currentTimeMillis()
        this.reportSilentPushFull(
            mapOf(
                "push_token_receive_time" to currentTime.toString(),
                "push_token" to token
            )
        )
    }
    // FCM end

    override fun startAppsFlyer(isInit: Boolean, isLogin: Boolean) {
        AppsFlyerHandler.startAppsFlyer(isInit, isLogin)
    }

    override fun setOnAttributionInit(callback: () -> Unit) {
        this.onAttributionInit = callback
    }

    /**
     * A no-op while the proxy holds no instance. These values are not cached, unlike cps, so they
     * are lost if set before Aerial exists.
     */
    override fun updateProviderValue(providerName: String, providerValue: String) {
        AerialProxy.aerial?.updateProviderValue(providerName, providerValue)
    }

    override fun updateProviderValueInWhiteList(providerName: String, providerValue: String) {
        AerialProxy.aerial?.updateProviderValueInWhiteList(providerName, providerValue)
    }

    /**
     * AppsFlyer logs the event even when enable is -1, since the gate lives only in
     * reportAttributionInner. The Aerial copy is marked isdefaultevent "0".
     */
    override fun reportAttribution(action: String, params: Map<String, String>) {
        AppsFlyerHandler.logEvent(action, params)
        this.reportAttributionInner(action, params, isDefaultEvent = false)
    }

    override fun reportConsent(params: Map<String, String>) {
        reportAttributionInner(InternalReportEvent.EVENT_FIREBASE_CONSENT.eventName, params)
        AppsFlyerHandler.logEvent(
            appsFlyerEventName = InternalAppsFlyerEvent.EVENT_FIREBASE_CONSENT.eventName,
            params = params
        )
    }

    override fun reportLogin(params: Map<String, String>) {
        reportAttributionInner(InternalReportEvent.EVENT_LOGIN.eventName, params)
        // AppsFlyer receives only the open id here, not the caller's params.
        AppsFlyerHandler.logEvent(
            appsFlyerEventName = InternalAppsFlyerEvent.EVENT_LOGIN.eventName,
            params = mapOf("aid" to (SDKData.getInstance().userData?.openId ?: ""))
        )
    }

    override fun reportOrder(params: Map<String, String>) {
        reportAttributionInner(InternalReportEvent.EVENT_CREATE_ORDER.eventName, params)
        AppsFlyerHandler.logEvent(appsFlyerEventName = InternalAppsFlyerEvent.EVENT_CREATE_ORDER.eventName)
    }

    override fun reportPay(params: Map<String, String>) {
        reportAttributionInner(InternalReportEvent.EVENT_PAY_SUCCESS.eventName, params)
        AppsFlyerHandler.logEvent(appsFlyerEventName = InternalAppsFlyerEvent.EVENT_PAY_SUCCESS.eventName)
    }

    /**
     * Has no AppsFlyer counterpart, unlike the other report methods.
     */
    override fun reportSilentPushFull(params: Map<String, String>) {
        reportAttributionInner("event_silent_push_full", params)
    }

    override fun setEnvironment(envCode: Int) {
        // Code mapping: 1 or 3 gives sand, 4 or 5 gives prev, 6 or 7 gives dev, and anything else
        // (0, 2, 8, negatives) gives prod. These values reach Aerial only if set before realInit
        // builds the config.
        env = when (envCode) {
            1,
            3 -> {
                "sand"
            }
            4,
            5 -> {
                "prev"
            }
            6,
            7 -> {
                "dev"
            }
            else -> {
                "prod"
            }
        }
        area = if (ConfigCenter.currentConfig().isOversea) {
            "os"
        } else {
            "cn"
        }
        AppsFlyerHandler.env = env
    }

    /**
     * Pushes cloud device-info fields into Aerial's whitelist. Nothing happens when the device
     * info or the attribution module is unavailable. It is called from SDK_INIT_SUCCESS for cloud
     * sub-channels.
     */
    override fun setDouyinAttributionParams() {
        // 抖音的额外上报
        SDKInfo.getZennoRioDeviceInfo()?.let { zennoRioDeviceInfo ->
            ComboInternal.attributionInternal()?.apply {
                // channel_subid 在非云游的时候也需要上报
                updateProviderValue("channel_subid", SDKInfo.subChannelId().toString())

                // 各平台通用参数
                zennoRioDeviceInfo.res?.let {
                    updateProviderValueInWhiteList("resolution", it)
                }
                zennoRioDeviceInfo.did?.let {
                    updateProviderValueInWhiteList("deviceid", it)
                }
                zennoRioDeviceInfo.ua?.let {
                    updateProviderValueInWhiteList("ua", it)
                }

                // Any client type other than the cloud Android constant is treated as iOS.
                if (SDKInfo.getClientType() == SDKInfo.CLIENT_DOUYIN_CLOUD_ANDROID) {
                    updateProviderValueInWhiteList("os", "Android")
                    // android 额外需要的
                    zennoRioDeviceInfo.androidId?.let {
                        updateProviderValueInWhiteList("androidid", it)
                    }
                    zennoRioDeviceInfo.oaid?.let {
                        updateProviderValueInWhiteList("oaid", it)
                    }
                } else {
                    updateProviderValueInWhiteList("os", "iOS")

                    // Explicitly blanks the Android identifiers so no values are left over from an
                    // earlier write.
                    updateProviderValueInWhiteList("androidid", "")
                    updateProviderValueInWhiteList("oaid", "")

                    // ios 额外需要的
                    zennoRioDeviceInfo.idfa?.let {
                        updateProviderValueInWhiteList("idfa_douyin", it)
                    }
                }

            }
        }
    }

    override fun setLanguage(language: String) {

        // do nothing

    }

    /**
     * Null or empty arguments leave the existing value in place. Non-empty values are cached and
     * pushed, and realInit writes the cached values again if Aerial was not ready yet.
     */
    @ComboInvoke(funcName = "set_cps_info")
    override fun setCpsInfo(@ComboParam(paramName = "register_cps") registerCps: String?, @ComboParam cps: String?) {
        if (!registerCps.isNullOrEmpty()) {
            this.registerCps = registerCps
            // 保存下来，Aerial 初始化后再次写入
            AerialProxy.aerial?.updateProviderValue("register_cps", registerCps)
        }
        if (!cps.isNullOrEmpty()) {
            this.cps = cps
            AerialProxy.aerial?.updateProviderValue("cps", cps)
        }
    }

    /**
     * AppsFlyer receives the raw string before the enable gate. Unlike reportAttributionInner, no
     * event_name or isdefaultevent is added and isFirstReport is untouched.
     */
    @ComboInvoke(funcName = "report_event")
    fun reportAttributionInvoke(params: String?) {
        AppsFlyerHandler.logEvent(params)

        if (enable.get() < 0) {
            return
        }
        val uid: String? = try {
            // A null or malformed params string makes JSONObject throw, which yields a null uid
            // and so falls back to the role id below.
            JSONObject(params ?: "").optString("uid")
        } catch (e: Exception) {
            null
        }

        val cleanMap = GsonUtils.toMaps(params)?.apply {
            put(
                "gamebiz",
                SDKInfo.gameBiz()
            )
            put(
                "aid",
                SDKData.getInstance().userData?.openId ?: ""
            )
            InstallTimeUtils.getInstallTimeString(ComboApplication.getContext())?.let {
                put(INSTALL_TIME, it)
            }
            if (uid.isNullOrEmpty()) {
                put("uid", SDKData.getInstance().gameData.roleId)
            } else {
                put("uid", uid)
            }
        }?.filter {
            // Entries whose value is not a String are dropped, so only string-valued fields reach
            // Aerial; a null map from toMaps becomes an empty report.
            it.value is String
        } ?: emptyMap<String, String>()

        // The cast holds because the filter above kept only String values.
        @Suppress("UNCHECKED_CAST")
        AerialProxy.aerial?.reportAttribution(cleanMap as Map<String, String>)
    }

    @ComboDispatcher(dispatchPath = "attribution", moduleName = "attribution")
    object Dispatcher : IComboDispatcher {
        /**
         * Known names return early without using the callback. For any other name, a non-negative
         * callbackId gets error code -10.
         */
        override fun invoke(functionName: String, jsonData: String?, callbackId: Int) {
            when (functionName) {
                FUNC_REPORT_ATTRIBUTION -> return reportAttributionInvoke(jsonData)
                FUNC_SET_CPS_INFO -> {
                    // Malformed or null JSON becomes an empty object, so optString gives "" for
                    // both keys and setCpsInfo ignores them.
                    val json = try {
                        JSONObject(jsonData ?: "")
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    return setCpsInfo(json.optString("register_cps"), json.optString("cps"))
                }
            }
            if (callbackId >= 0) {
                DefaultInvokeCallback(callbackId, "", "").callback(-10, "no such method: $functionName found in combo.")
            }
        }

        /**
         * Returns the -10 error JSON for every name, since this module has no synchronous
         * functions; ret is a string, not a number.
         */
        override fun invokeReturn(functionName: String, jsonData: String?): String =
            """{"ret":"-10","msg":"no such method: $functionName found in ${Dispatcher::class.java.name}"}"""
    }
}
