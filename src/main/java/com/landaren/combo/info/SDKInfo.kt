/*
 * Holds process-wide SDK identity and environment values in a singleton and resolves them for
 * callers. initSDKInfo fills most fields from ConfigCenter, the app's resources and the pay and
 * passport modules. updateWithEnv and updateWithEnvAndGameBiz later swap the environment. Lookups
 * such as game(), gameBiz(), domainPrefix() and deviceId() prefer a non-empty value in callerInfo
 * and fall back to the field loaded at init. Nearly every getter, setter and method first asks
 * runtimeDirector whether its index is redirected and, if so, returns the dispatcher's result
 * instead of running its own body.
 */
package com.landaren.combo.info

import android.content.Context
import android.text.TextUtils
import com.torvinor.support.base.utils.DeviceUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.config.EnvConfig
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.utils.PackageAreaEnvUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.XDeviceUtils
import java.net.URLEncoder
import java.util.Locale
import util.EmptyArgs

object SDKInfo {

    /**
     * When null, every guarded member runs its own body. When set, each guarded member calls
     * isRedirect with its own fixed index and, on true, passes its receiver and arguments to
     * invocationDispatch and returns that result cast to the member's type. A redirected setter
     * does not store the value.
     */
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    // ##### Public static final values
    const val CLIENT_ANDROID = 2
    const val CLIENT_DOUYIN_CLOUD_IOS = 27
    const val CLIENT_DOUYIN_CLOUD_ANDROID = 28
    const val CLIENT_MIHOYO_CLOUD = 8

    // ##### Public static values
    @get:JvmName("callerInfoProperty")
    val callerInfo = CallerInfo(
        "",
        "",
        "",
        "",
        if (ConfigCenter.currentConfig().isOversea()) "en" else "zh-cn",
        "",
        ""
    )
        get() {
            // Built once when the object loads. Every constructor argument is empty except one,
            // chosen from ConfigCenter's oversea flag as "en" or "zh-cn". Its fields are changed
            // in place by the update methods and take priority over the matching private fields in
            // the lookup methods.
            if (runtimeDirector?.isRedirect(0) == true) {
                return runtimeDirector?.invocationDispatch(0, this, EmptyArgs.EMPTY) as CallerInfo
            }
            return field
        }

    /**
     * Assigned only by initSDKInfo, updateWithEnv and updateWithEnvAndGameBiz. Reading it before
     * any of them runs throws UninitializedPropertyAccessException.
     */
    @get:JvmName("envInfoProperty")
    lateinit var envInfo: EnvInfo
        private set

    /**
     * Starts as CLIENT_ANDROID (2). It is written by initZennoRioDeviceInfo and then by
     * initSDKInfo from the config's client_type, so whichever runs later decides the value.
     */
    @get:JvmName("clientTypeProperty")
    var clientType: Int = CLIENT_ANDROID
        get() {
            if (runtimeDirector?.isRedirect(8) == true) {
                return runtimeDirector?.invocationDispatch(8, this, EmptyArgs.EMPTY) as Int
            }
            return field
        }
        private set

    @get:JvmName("supportAgeGateProperty")
    var supportAgeGate: Boolean = false
        get() {
            if (runtimeDirector?.isRedirect(2) == true) {
                return runtimeDirector?.invocationDispatch(2, this, EmptyArgs.EMPTY) as Boolean
            }
            return field
        }
        set(value) {
            if (runtimeDirector?.isRedirect(3) == true) {
                runtimeDirector?.invocationDispatch(3, this, arrayOf(value))
                return
            }
            field = value
        }

    @get:JvmName("supportEuAgeGateProperty")
    var supportEuAgeGate: Boolean = false
        get() {
            if (runtimeDirector?.isRedirect(4) == true) {
                return runtimeDirector?.invocationDispatch(4, this, EmptyArgs.EMPTY) as Boolean
            }
            return field
        }
        set(value) {
            if (runtimeDirector?.isRedirect(5) == true) {
                runtimeDirector?.invocationDispatch(5, this, arrayOf(value))
                return
            }
            field = value
        }

    @get:JvmName("supportBrAgeGateProperty")
    var supportBrAgeGate: Boolean = false
        get() {
            if (runtimeDirector?.isRedirect(6) == true) {
                return runtimeDirector?.invocationDispatch(6, this, EmptyArgs.EMPTY) as Boolean
            }
            return field
        }
        set(value) {
            if (runtimeDirector?.isRedirect(7) == true) {
                runtimeDirector?.invocationDispatch(7, this, arrayOf(value))
                return
            }
            field = value
        }

    @get:JvmName("channelIdProperty")
    var channelId: Int = 1
        get() {
            if (runtimeDirector?.isRedirect(9) == true) {
                return runtimeDirector?.invocationDispatch(9, this, EmptyArgs.EMPTY) as Int
            }
            return field
        }
        private set

    var orientation: Int = 0
        get() {
            if (runtimeDirector?.isRedirect(10) == true) {
                return runtimeDirector?.invocationDispatch(10, this, EmptyArgs.EMPTY) as Int
            }
            return field
        }
        private set

    @get:JvmName("channelVersionProperty")
    var channelVersion = ""
        get() {
            if (runtimeDirector?.isRedirect(11) == true) {
                return runtimeDirector?.invocationDispatch(11, this, EmptyArgs.EMPTY) as String
            }
            return field
        }
        private set

    @get:JvmName("comboVersionProperty")
    var comboVersion = "0.0.0"
        get() {
            if (runtimeDirector?.isRedirect(12) == true) {
                return runtimeDirector?.invocationDispatch(12, this, EmptyArgs.EMPTY) as String
            }
            return field
        }
        private set

    var unityVersion: String? = null
        get() {
            if (runtimeDirector?.isRedirect(13) == true) {
                return runtimeDirector?.invocationDispatch(13, this, EmptyArgs.EMPTY) as String?
            }
            return field
        }
        set(value) {
            if (runtimeDirector?.isRedirect(22) == true) {
                runtimeDirector?.invocationDispatch(22, this, arrayOf(value))
                return
            }
            field = value
        }

    @get:JvmName("portePlatformVersionProperty")
    var portePlatformVersion: String? = null
        get() {
            if (runtimeDirector?.isRedirect(14) == true) {
                return runtimeDirector?.invocationDispatch(14, this, EmptyArgs.EMPTY) as String?
            }
            return field
        }
        private set

    @get:JvmName("payPlatformVersionProperty")
    var payPlatformVersion: String? = null
        get() {
            if (runtimeDirector?.isRedirect(15) == true) {
                return runtimeDirector?.invocationDispatch(15, this, EmptyArgs.EMPTY) as String?
            }
            return field
        }
        private set

    // ##### Private static values
    private var subChannelId: Int = 1
    /**
     * Set by initSDKInfo. game() and targetGame() evaluate it as an argument, so they throw before
     * init even when callerInfo.game is non-empty.
     */
    private lateinit var game: String
    private var gameBiz: String = ""
    private var domainPrefix: String = ""
    /**
     * Defaults to "cn" and is replaced by the app's combo_sdk_area string resource. Only the value
     * "os" changes what subChannelId() returns.
     */
    private var currentPackageArea: String = "cn"
    private var deviceId: String = ""

    /**
     * Runs on first access of the object, before initSDKInfo. A missing key keeps 1, and a
     * non-numeric value is printed and also leaves 1 in place.
     */
    init {
        try {
            subChannelId = ConfigCenter.runtimeConfig().extensionValue("sub_channel_id")?.toInt() ?: 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ##### Methods

    fun initSDKInfo(context: Context) {
        if (runtimeDirector?.isRedirect(16) == true) {
            runtimeDirector?.invocationDispatch(16, this, arrayOf(context))
            return
        }
        // Loads the package's default environment and keeps its EnvConfig for domainPrefix,
        // gameBiz, orientation and envInfo below.
        val env = PackageAreaEnvUtils.getDefaultConfigEnv(context)
        val envConfig = ConfigCenter.loadConfig(env)
        val config = ConfigCenter.runtimeConfig()
        // Set this early because channelVersion below falls back to it.
        comboVersion = "2.54.0"

        payPlatformVersion = ComboInternal.payPlatformInternal()?.payPlatformVersion
        portePlatformVersion = ComboInternal.passportPlatformInternal()?.portePlatformVersion
        // A missing key gives 1. A non-numeric value throws NumberFormatException out of
        // initSDKInfo, leaving every later field unset.
        channelId = config.extensionValue("channel_id")?.toInt() ?: 1
        // Pushes the same channel id to the extern module context.
        ExternModulesManager.getComboExternContext().setChannelId(channelId)

        domainPrefix = envConfig.domainPrefix ?: ""
        gameBiz = envConfig.gameBiz
        orientation = if (envConfig.horizontal) {
            0
        } else {
            1
        }
        // clientType must be set before initDeviceId below, because the device id source depends
        // on it. This also overwrites any cloud type set earlier by initZennoRioDeviceInfo.
        clientType = Integer.parseInt(config.load("client_type") ?: "2")
        // Unlike the init block, this parse has no catch, so a non-numeric sub_channel_id also
        // aborts initSDKInfo.
        subChannelId =
            Integer.parseInt(config.extensionValue("sub_channel_id") ?: "1")

        initDeviceId(context = context)
        game = ConfigCenter.runtimeConfig().game()

        // Example: with no channel_version extension, this gives the comboVersion assigned above.
        channelVersion =
            ConfigCenter.runtimeConfig()
                .extensionValue("channel_version") ?: comboVersion

        envInfo = toEnvInfo(envConfig = envConfig)

        // getIdentifier returns 0 when the resource is absent, and getString(0) then throws. The
        // catch leaves currentPackageArea at its previous value, which is "cn" on the first run.
        try {
            val proId = context.resources.getIdentifier(
                "combo_sdk_area", "string",
                context.packageName.toString()
            )
            currentPackageArea = context.resources.getString(proId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initDeviceId(context: Context) {
        if (runtimeDirector?.isRedirect(17) == true) {
            runtimeDirector?.invocationDispatch(17, this, arrayOf(context))
            return
        }
        // Only the Douyin cloud types use the cloud did, and only if initZennoRioDeviceInfo ran
        // before this. deviceId is refreshed nowhere else.
        val cloudDeviceId: String =
            when (clientType) {
                // Example: clientType 28 with a stored did "x" gives "x". With no stored info or a
                // null did, it falls back to the id from DeviceUtils.
                CLIENT_DOUYIN_CLOUD_ANDROID, CLIENT_DOUYIN_CLOUD_IOS -> {
                    zennoRioDeviceInfo?.did
                        ?: DeviceUtils.getDeviceID(context.applicationContext)
                }

                else -> {
                    DeviceUtils.getDeviceID(context.applicationContext)
                }
            }
        deviceId = cloudDeviceId
    }

    /**
     * Copies only env, appId and appKey from the config. Other EnvConfig fields are read directly
     * by initSDKInfo.
     */
    private fun toEnvInfo(envConfig: EnvConfig): EnvInfo {
        if (runtimeDirector?.isRedirect(35) == true) {
            return runtimeDirector?.invocationDispatch(35, this, arrayOf(envConfig)) as EnvInfo
        }
        return EnvInfo(
            env = envConfig.env,
            appId = envConfig.appId,
            appKey = envConfig.appKey
        )
    }

    /**
     * Leaves domainPrefix, the private gameBiz and the device id as initSDKInfo set them. Because
     * gameBiz() prefers callerInfo.gameBiz, the new config's gameBiz takes effect whenever it is
     * non-empty.
     */
    fun updateWithEnv(env: Int) {
        if (runtimeDirector?.isRedirect(23) == true) {
            runtimeDirector?.invocationDispatch(23, this, arrayOf(env))
            return
        }
        val envConfig = ConfigCenter.loadConfig(env)
        callerInfo.gameBiz = envConfig.gameBiz
        envInfo = toEnvInfo(envConfig)
    }

    fun updateWithEnvAndGameBiz(
        env: Int,
        gameBiz: String
    ) {
        if (runtimeDirector?.isRedirect(24) == true) {
            runtimeDirector?.invocationDispatch(24, this, arrayOf(env, gameBiz))
            return
        }
        // Unlike updateWithEnv, the gameBiz comes from the caller and is also used to pick the
        // config, through envInfoByEnvAndGameBiz.
        callerInfo.gameBiz = gameBiz
        envInfo = envInfoByEnvAndGameBiz(
            env = env,
            gameBiz = gameBiz
        )
    }

    /**
     * Builds an EnvInfo without storing it, so callers can look up another env and gameBiz without
     * changing this object.
     */
    fun envInfoByEnvAndGameBiz(
        env: Int,
        gameBiz: String
    ): EnvInfo {
        if (runtimeDirector?.isRedirect(25) == true) {
            return runtimeDirector?.invocationDispatch(
                25,
                this, arrayOf(env, gameBiz)
            ) as EnvInfo
        }
        val envConfig: EnvConfig = ConfigCenter.loadConfig(env, gameBiz)
        return toEnvInfo(envConfig)
    }

    fun getGameVersion(context: Context): String {
        if (runtimeDirector?.isRedirect(21) == true) {
            return runtimeDirector?.invocationDispatch(21, this, arrayOf(context)) as String
        }
        // Reads the property once, so a redirected getter is dispatched only once.
        val callerInfo = callerInfo
        // A non-empty callerInfo.gameVersion wins. Otherwise the app's versionName is used, and a
        // null name or a failed package lookup both give "".
        return if (callerInfo.gameVersion.isEmpty()) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = packageInfo.versionName
                versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            callerInfo.gameVersion
        }
    }

    fun countryCode(): String? {
        if (runtimeDirector?.isRedirect(33) == true) {
            return runtimeDirector?.invocationDispatch(33, this, EmptyArgs.EMPTY) as String?
        }
        // Three-letter country code of the default locale, for example "USA" for en_US. A locale
        // with no country gives "".
        return Locale.getDefault().isO3Country
    }

    fun subChannelId(): Int {
        if (runtimeDirector?.isRedirect(32) == true) {
            return runtimeDirector?.invocationDispatch(32, this, EmptyArgs.EMPTY) as Int
        }
        /*
         * 当ConfigCenter中的subChannelId是1时候，
         * 根据当前包中区域的不同，返回0/1
         */
        if (subChannelId == 1) {
            // Example: a config value of 1 in a package whose area is "os" returns 0, and in any
            // other area returns 1. A config value of 9 is returned unchanged.
            return officialPackageChannelId()
        }
        return subChannelId
    }

    fun targetGame(): String {
        if (runtimeDirector?.isRedirect(26) == true) {
            return runtimeDirector?.invocationDispatch(26, this, EmptyArgs.EMPTY) as String
        }
        // Resolves the same way as game(): callerInfo.game when non-empty, else the game loaded by
        // initSDKInfo.
        return priorityValue(callerInfo.game, game)
    }

    fun deviceId(): String {
        if (runtimeDirector?.isRedirect(27) == true) {
            return runtimeDirector?.invocationDispatch(27, this, EmptyArgs.EMPTY) as String
        }
        // The chosen id is URL-encoded with the platform default charset, so "a b" becomes "a+b"
        // and callers get a value ready for a query string.
        return URLEncoder.encode(priorityValue(callerInfo.deviceId, deviceId))
    }

    fun domainPrefix(): String {
        if (runtimeDirector?.isRedirect(28) == true) {
            return runtimeDirector?.invocationDispatch(28, this, EmptyArgs.EMPTY) as String
        }
        return priorityValue(callerInfo.domainPrefix, domainPrefix)
    }

    fun gameBiz(): String {
        if (runtimeDirector?.isRedirect(29) == true) {
            return runtimeDirector?.invocationDispatch(29, this, EmptyArgs.EMPTY) as String
        }
        return priorityValue(
            originValue = callerInfo.gameBiz,
            defaultValue = gameBiz
        )
    }

    fun game(): String {
        if (runtimeDirector?.isRedirect(30) == true) {
            return runtimeDirector?.invocationDispatch(30, this, EmptyArgs.EMPTY) as String
        }
        return priorityValue(callerInfo.game, game)
    }

    @get:JvmName("isZennoRioProperty")
    val isZennoRio: Boolean
        get() {
            if (runtimeDirector?.isRedirect(31) == true) {
                return runtimeDirector?.invocationDispatch(31, this, EmptyArgs.EMPTY) as Boolean
            }
            // True only for clientType 8. The two cloud types at 27 and 28 do not count.
            return clientType == CLIENT_MIHOYO_CLOUD
        }

    @get:JvmName("isCloudSubChannelProperty")
    val isCloudSubChannel: Boolean
        get() {
            if (runtimeDirector?.isRedirect(19) == true) {
                return runtimeDirector?.invocationDispatch(19, this, EmptyArgs.EMPTY) as Boolean
            }
            // Requires channelId 1 and a resolved subChannelId() of 9. Since a stored 1 resolves
            // to 0 or 1, only an explicit 9 from config qualifies.
            return channelId == 1 && subChannelId() == 9
        }

    @get:JvmName("zennoRioDeviceInfoProperty")
    var zennoRioDeviceInfo: ZennoRioChannelDeviceInfo? = null
        get() {
            if (runtimeDirector?.isRedirect(20) == true) {
                return runtimeDirector?.invocationDispatch(20, this, EmptyArgs.EMPTY) as ZennoRioChannelDeviceInfo?
            }
            return field
        }
        private set

    fun initZennoRioDeviceInfo(zennoRioDeviceInfo: ZennoRioChannelDeviceInfo?) {
        if (runtimeDirector?.isRedirect(18) == true) {
            runtimeDirector?.invocationDispatch(18, this, arrayOf(zennoRioDeviceInfo))
            return
        }
        // A null argument changes nothing, including clientType and the stored info.
        if (zennoRioDeviceInfo != null) {
            this.zennoRioDeviceInfo = zennoRioDeviceInfo
            // The Android and unknown OS types both map to 28 and iOS maps to 27. Any other osType
            // keeps the current clientType.
            clientType = when (zennoRioDeviceInfo.osType) {
                ThirdPartyCloudClientType.DOUYIN_ANDROID.typeStr,
                ThirdPartyCloudClientType.DOUYIN_UNKNOWN.typeStr -> {
                    SDKInfo.CLIENT_DOUYIN_CLOUD_ANDROID
                }
                ThirdPartyCloudClientType.DOUYIN_IOS.typeStr -> {
                    SDKInfo.CLIENT_DOUYIN_CLOUD_IOS
                }
                else -> clientType
            }
            // The raw osType string is also passed on as the device name. A null osType skips this
            // step.
            zennoRioDeviceInfo.osType?.let {
                XDeviceUtils.setDeviceName(it)
            }
            zennoRioDeviceInfo.oaid?.let {
                // Forwarded only when oaidInternal() returns a module; otherwise the OAID is
                // dropped.
                ComboInternal.oaidInternal()?.setOAID(it)
            }
        }
    }

    private fun officialPackageChannelId(): Int {
        if (runtimeDirector?.isRedirect(34) == true) {
            return runtimeDirector?.invocationDispatch(34, this, EmptyArgs.EMPTY) as Int
        }
        // Only the exact lowercase "os" gives 0. The default "cn" and any other area give 1.
        return if (currentPackageArea == "os") 0 else 1
    }

    /**
     * Returns originValue when the predicate accepts it, otherwise defaultValue. The default
     * predicate accepts only non-empty Strings, so for any other type the default always wins.
     * Example: ("", "g1") gives "g1", while ("g2", "g1") gives "g2".
     */
    private fun <T> priorityValue(
        originValue: T,
        defaultValue: T,
        predicate: (T) -> Boolean = {
            it is String && !TextUtils.isEmpty(it)
        }
    ): T {
        if (runtimeDirector?.isRedirect(36) == true) {
            return runtimeDirector?.invocationDispatch(
                36,
                this, arrayOf(originValue, defaultValue, predicate)
            ) as T
        }
        if (predicate(originValue)) return originValue
        return defaultValue
    }

    @get:JvmName("isNapProperty")
    val isNap: Boolean
        get() {
            if (runtimeDirector?.isRedirect(37) == true) {
                return runtimeDirector?.invocationDispatch(37, this, EmptyArgs.EMPTY) as Boolean
            }
            // Case-insensitive prefix check on the resolved gameBiz. For example, "NAP_cn" is true
            // and "napx" is false.
            return gameBiz().lowercase().startsWith("nap_")
        }


    // Accessors in the getter form that Kotlin callers use (getClientType(), isNap(), ...)
    fun getCallerInfo(): CallerInfo = callerInfo
    /**
     * Throws UninitializedPropertyAccessException before envInfo is first assigned.
     */
    fun getEnvInfo(): EnvInfo = envInfo
    fun getClientType(): Int = clientType
    fun getChannelId(): Int = channelId
    fun getChannelVersion(): String = channelVersion
    fun getComboVersion(): String = comboVersion
    fun getPortePlatformVersion(): String? = portePlatformVersion
    fun getPayPlatformVersion(): String? = payPlatformVersion
    fun getSupportAgeGate(): Boolean = supportAgeGate
    fun getSupportEuAgeGate(): Boolean = supportEuAgeGate
    fun getSupportBrAgeGate(): Boolean = supportBrAgeGate
    fun getZennoRioDeviceInfo(): ZennoRioChannelDeviceInfo? = zennoRioDeviceInfo
    fun isNap(): Boolean = isNap
    fun isZennoRio(): Boolean = isZennoRio
    fun isCloudSubChannel(): Boolean = isCloudSubChannel
}
