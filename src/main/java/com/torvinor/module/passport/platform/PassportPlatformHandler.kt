/*
 * Decides whether the passport login path is turned on and sets up the Porte SDK when it is, using
 * a bundled JSON config, a per-device A/B test result cached in preferences, and an asynchronous
 * A/B test request. onGameInitStart() must run first: it resets the flags, reads the config, may
 * call initPorteSDK(), and may send startABTestRequest(), whose callback updates isABTestOpen
 * later. isEnable() then copies isABTestOpen into isPassportEnable once and locks it until the
 * next onGameInitStart(). passportAppId() and the listener callbacks rely on that locked result,
 * and every step is reported through kibanaReport().
 */
package com.torvinor.module.passport.platform

import android.annotation.SuppressLint
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.support.utils.MD5Utils
import com.landaren.combo.common.ComboInitResponseCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.PorteConfig
import com.landaren.platform.account.sdk.PorteEnv
import com.landaren.platform.utilities.JsonHelper
import com.landaren.platform.utilities.PreferenceUtils
import org.json.JSONObject

object PassportPlatformHandler {
    /**
     * Working result of the config and A/B test steps; it is rewritten by onGameInitStart() and by
     * the asynchronous request callback.
     */
    private var isABTestOpen = false
    // isEnable() 首次调用后锁定结果，onGameInitStart() 时解锁
    private var isABTestLocked = false
    /**
     * Value that callers see, set only in isEnable(); it stays false until isEnable() has run at
     * least once.
     */
    private var isPassportEnable = false
    /**
     * Holds only one listener, so a later registration replaces the earlier one; it is called only
     * from the A/B test response callback.
     */
    private var abtestRespListener: IPassportABTestResponseListener? = null
    // 客户端类型为 8 时只请求一次 ABTest
    private var needABTestRequest = true
    /**
     * Fallback used by isPorteLoginOpen() when the cached or returned configs have no usable
     * loginType.
     */
    private var defaultPassportEnable = false

    fun registerABTestResponseListener(listener: IPassportABTestResponseListener) {
        abtestRespListener = listener
    }

    /**
     * Kept in the same preferences file as the A/B test cache but under its own key, so the two do
     * not overwrite each other.
     */
    var accountsTransferStatus: Boolean
        get() {
            return PreferenceUtils.getBoolean(
                ComboApplication.getContext(), "mdk_passport_sp",
                "account_transfer_key"
            )
        }
        set(status) {
            PreferenceUtils.saveBoolean(
                ComboApplication.getContext(),
                "mdk_passport_sp",
                "account_transfer_key",
                status
            )
        }

    val portePlatformVersion: String
        get() = "2.54.0"

    /**
     * 对外调用的是否开启(包含ABTest信息，建议业务方还是使用此函数)
     */
    @Synchronized
    fun isEnable(): Boolean {
        // The first call after onGameInitStart() fixes the result, so a request callback that
        // lands later changes isABTestOpen but not what isEnable() returns until the next init.
        if (!isABTestLocked) {
            if (!isABTestOpen) {
                // A closed result also clears the stored transfer status, so a stale true cannot
                // outlive a disabled passport.
                accountsTransferStatus = false
            }
            isPassportEnable = isABTestOpen
            isABTestLocked = true
            ComboLog.i("passport_enable_result:[" + isPassportEnable + "]")
            kibanaReport("is_enable", 0, "", hashMapOf("code" to isPassportEnable))
        }
        return isPassportEnable
    }

    /**
     * 正式初始化前的启动动作
     */
    fun onGameInitStart() {
        // Both flags are reset before anything can return early, so a missing or invalid config
        // always leaves passport closed.
        isABTestLocked = false
        isABTestOpen = false
        val torviNorPorteConfig =
            getComboConfigValue("combo_porte_config_json")
        kibanaReport("load_combo_config", 0, "", hashMapOf("msg" to torviNorPorteConfig))
        // 未配置则不开启
        if (torviNorPorteConfig.isEmpty()) {
            isABTestOpen = false
            return
        }
        try {
            val porteJson = JSONObject(torviNorPorteConfig)
            val passportAppId = ConfigCenter.currentConfig().passportAppId
            val passportEnv = ConfigCenter.currentConfig().passportEnv
            //数据不合法，认为passport初始化不成功
            if (passportAppId.isEmpty()
                || passportEnv < 0
                || passportEnv >= 6
            ) {
                // The check keeps passportEnv in 0 to 5, the same range that initPorteSDK() maps
                // to a PorteEnv value.
                kibanaReport(
                    "check_server_param", 0, "",
                    hashMapOf("passport_app_id" to passportAppId, "passport_env" to passportEnv)
                )
                isABTestOpen = false
                return
            }
            // default_enable is the starting value, and later steps override it only when an
            // abtest entry matches.
            defaultPassportEnable = porteJson.optBoolean("default_enable")
            isABTestOpen = defaultPassportEnable
            val abarray = porteJson.optJSONArray("abtest")
            if (abarray != null && abarray.length() > 0) {
                var abtestObj: JSONObject? = null
                // The first entry whose enable_envs list holds the current env wins. For example,
                // with env 2 and entries listing ["1"] and then ["2","3"], the second entry is
                // used.
                for (i in 0 until abarray.length()) {
                    val item = abarray.optJSONObject(i)
                    if (item != null) {
                        val enable_envs = item.optString("enable_envs")
                        val brr = JsonHelper.toList(enable_envs, String::class.java)
                        if (brr.contains(ConfigCenter.currentConfig().env.toString())) {
                            abtestObj = item
                            break
                        }
                    }
                }
                // When no entry matches the env, the default alone decides, and the SDK is set up
                // only if the default is on.
                if (abtestObj == null) {
                    if (isABTestOpen) {
                        isABTestOpen = initPorteSDK()
                    }
                    return
                }
                val appId = abtestObj.optString("app_id")
                val appKey = abtestObj.optString("app_key")
                val sceneId = abtestObj.optString("scene_id")
                var idfk = SDKInfo.deviceId()
                idfk = if (idfk.isEmpty()) "825454657684sdfgdfgtdgbfddgdgd546546545616" else idfk
                //当前是否有缓存(且符合约束)
                val cached = loadABTest(sceneId, idfk)
                ComboLog.i("passport_abtest_cache:[$cached]")
                kibanaReport("load_abtest_cache", 0, "", hashMapOf("msg" to cached))
                var lastInitSuccess = false
                // A cached open result sets up the SDK at once. If that setup fails, the method
                // returns before any request, and passport stays closed.
                if (cached) {
                    val success = initPorteSDK()
                    if (success) {
                        isABTestOpen = true
                        lastInitSuccess = true
                    } else {
                        isABTestOpen = false
                        return
                    }
                } else {
                    // With no cached open result, passport stays closed until the request callback
                    // reports otherwise.
                    isABTestOpen = false
                }

                // Once needABTestRequest is cleared, later init calls skip the request and use
                // only the cached result.
                if (!needABTestRequest) {
                    return
                }
                if (SDKInfo.clientType == SDKInfo.CLIENT_MIHOYO_CLOUD) {
                    needABTestRequest = false
                }
                // The callback runs after this method has returned, so it changes isABTestOpen
                // only after isEnable() may already have locked its result.
                startABTestRequest(appId, appKey, sceneId, idfk) {
                    val s = it.configs.toString()
                    isABTestOpen = isPorteLoginOpen(s)
                    ComboLog.i("passport_abtest_response:[" + isABTestOpen + "]")
                    if (isABTestOpen) {
                        // When the SDK was already set up from the cache, only the cache is
                        // refreshed; otherwise setup is tried first and the cache is saved only if
                        // it succeeds.
                        if (lastInitSuccess) {
                            saveABTest(it.configId, idfk, s)
                        } else {
                            val success = initPorteSDK()
                            if (success) {
                                saveABTest(it.configId, idfk, s)
                            } else {
                                isABTestOpen = false
                            }
                        }
                        if (isABTestOpen) {
                            abtestRespListener?.onOpen()
                        } else {
                            abtestRespListener?.onClose()
                        }
                    } else {
                        // A closed response is also cached, so on the next start loadABTest()
                        // reads it and falls back to defaultPassportEnable unless loginType is
                        // "porte".
                        saveABTest(it.configId, idfk, s)
                        abtestRespListener?.onClose()
                    }
                }
            } else {
                if (isABTestOpen) {
                    isABTestOpen = initPorteSDK()
                }
            }
        } catch (e: Throwable) {
            kibanaReport("passport_init", -1, "", hashMapOf("msg" to e.stackTraceToString()))
        }
    }

    /**
     * Returns the configured id only after isEnable() has reported true, and an empty string
     * otherwise.
     */
    fun passportAppId(): String {
        if (!isPassportEnable) {
            return ""
        }
        return ConfigCenter.currentConfig().passportAppId
    }

    /**
     * Sends the signed A/B test request and passes only entries whose configId equals sceneId to
     * successAction. That match keeps the save key the same as the one loadABTest() reads.
     */
    private fun startABTestRequest(
        appId: String, appKey: String, sceneId: String, deviceId: String,
        successAction: (ABTestEntry) -> Unit
    ) {
        kibanaReport(
            "request_abtest", 0, "",
            hashMapOf(
                "stage" to "call",
                "app_id" to appId,
                "scene_id" to sceneId,
                "device_id" to deviceId
            )
        )
        // The signed text is built in a fixed field order with the app key appended last, and the
        // key itself is not placed in the posted body.
        val sb = StringBuilder()
        sb.append("experiment_id=")
        sb.append("&scene_id=")
        sb.append(sceneId)
        sb.append("&uid=")
        sb.append(deviceId)
        sb.append("&key=")
        sb.append(appKey)
        val sgin = MD5Utils.toMD5(sb.toString())
        val designParams = hashMapOf(
            "app_id" to appId,
            "app_sign" to sgin,
            "uid" to deviceId,
            "scene_id" to sceneId,
            "params" to listOf(
                mapOf(
                    "k" to "game_biz",
                    "v" to ConfigCenter.currentConfig().gameBiz
                ),
                mapOf(
                    "k" to "client_type",
                    "v" to ConfigCenter.runtimeConfig().load("client_type").toString()
                ),
                mapOf(
                    "k" to "device_model",
                    "v" to DeviceUtils.getDeviceModel()
                ),
                mapOf(
                    "k" to "os_version",
                    "v" to DeviceUtils.getDeviceVersion()
                )
            )
        )
        // Each path after startLock() counts down exactly once: onSuccess, onFailure, or a
        // synchronous exception, which is rethrown after counting down.
        ComboInitResponseCallback.startLock()
        try {
            ComboNetClient.default().requestWithUrlId("abtestUrl")
                .withRequestConfig { request ->
                    request.post(designParams)
                }
                .enqueue(object : ComboResponseCallback<List<ABTestEntry>>() {
                    override fun onSuccess(result: List<ABTestEntry>?) {
                        ComboLog.d("startABTestRequest onSuccess $result")
                        // A null result runs no callbacks but still counts the lock down and
                        // reports success.
                        result?.filterNotNull()?.forEach {
                            if (it.configId == sceneId) {
                                successAction(it)
                            } else {
                                kibanaReport(
                                    "request_abtest", -1, "",
                                    hashMapOf(
                                        "stage" to "failed",
                                        "code" to it.configId,
                                        "msg" to it.toString()
                                    )
                                )
                            }
                        }
                        ComboInitResponseCallback.countDownLock()
                        kibanaReport(
                            "request_abtest", 0, "",
                            hashMapOf(
                                "stage" to "success",
                                "msg" to result?.toString()
                            )
                        )
                    }

                    override fun onFailure(code: Int, e: Throwable) {
                        ComboInitResponseCallback.countDownLock()
                        ComboLog.w("startABTestRequest onFailure " + code + " | " + e.message)
                        kibanaReport(
                            "request_abtest", -1, "",
                            hashMapOf(
                                "stage" to "failed",
                                "code" to code,
                                "msg" to e.message
                            )
                        )
                    }

                })
        } catch (e: Exception) {
            ComboInitResponseCallback.countDownLock()
            throw e
        }
    }

    @Synchronized
    private fun loadABTest(sceneId: String, deviceId: String): Boolean {
        val json = PreferenceUtils.getString(
            ComboApplication.getContext(), "mdk_passport_sp",
            sceneId + "_" + deviceId
        )
        return isPorteLoginOpen(json)
    }

    @Synchronized
    private fun saveABTest(configId: String?, deviceId: String, configs: String) {
        ComboLog.i("passport_abtest_save:[" + isABTestOpen + "]")
        kibanaReport("save_abtest_cache", 0, "", hashMapOf("msg" to isABTestOpen))
        PreferenceUtils.saveString(
            ComboApplication.getContext(),
            "mdk_passport_sp",
            configId + "_" + deviceId,
            configs
        )
    }

    /**
     * Parses configs as a JSON object. loginType "porte" gives true and any other non-empty
     * loginType gives false. Null, empty, unparsable configs or a missing loginType give
     * defaultPassportEnable.
     */
    private fun isPorteLoginOpen(configs: String?): Boolean {
        var isOpen = defaultPassportEnable
        if (configs == null || configs.isEmpty()) {
            return isOpen
        }
        try {
            val loginType = JSONObject(configs).optString("loginType")
            isOpen = if (loginType.isNullOrEmpty()) {
                defaultPassportEnable
            } else {
                loginType == "porte"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isOpen
    }

    @SuppressLint("DiscouragedApi")
    private fun getComboConfigValue(key: String): String {
        var value = ""
        try {
            // Looks up a string resource by name at runtime. For an unknown name getIdentifier
            // returns 0 and getString throws, which the catch turns into an empty string.
            val context = ComboApplication.getContext() ?: return ""
            val resId =
                context.resources.getIdentifier(key, "string", context.packageName.toString())
            value = context.resources.getString(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * Every report carries module "passport" and the function name, and the extra entries are
     * added after them, so an extra key named "module" or "function" replaces them.
     */
    private fun kibanaReport(
        function: String,
        category: Int = 0,
        result: String = "",
        extra: Map<String, Any?>? = null
    ) {
        val map: MutableMap<String, Any?> = HashMap()
        map["module"] = "passport"
        map["function"] = function
        if (!extra.isNullOrEmpty()) {
            map.putAll(extra)
        }
        H5LogProxy.alarm(category, result, map)
    }

    /**
     * Builds the config from ConfigCenter and SDKInfo and calls Porte.setup(). Any Throwable is
     * reported and gives false, so each caller treats setup failure as passport closed.
     */
    private fun initPorteSDK(): Boolean {
        return try {
            val porteAppId = ConfigCenter.currentConfig().passportAppId
            val env = ConfigCenter.currentConfig().passportEnv
            val porteEnv = when (env) {
                0 -> PorteEnv.PRODUCT
                1 -> PorteEnv.PRE
                2 -> PorteEnv.UE
                3 -> PorteEnv.DEV
                4 -> PorteEnv.SANDBOX
                5 -> PorteEnv.PTS
                else -> PorteEnv.DEV
            }
            val porteConfig = PorteConfig(
                porteAppId, porteEnv,
                SDKInfo.gameBiz(),
                "",
                "87da81a4ec19",
                ConfigCenter.packageConfig()
                    .accountConfig().optString("taptap_client_id"),
                ConfigCenter.packageConfig()
                    .accountConfig().optString("taptap_client_token"),
                SDKInfo.deviceId(),
                SDKInfo.clientType.toString(),
                false
            )
            // The start and end calls bracket Porte.setup() for timing. A failure ends the action
            // as FAILURE in the catch block.
            ComboInternal.performanceModule()?.onActionStart("PORTE_INIT", "LOCAL")
            Porte.setup(ComboApplication.getContext(), porteConfig)
            ComboInternal.performanceModule()?.onActionEnd("PORTE_INIT", "DEFAULT")
            ComboLog.i("passport_init_result: success")
            return true
        } catch (error: Throwable) {
            kibanaReport("prote_init", -1, "", hashMapOf("stage" to "failed", "msg" to error.message))
            ComboInternal.performanceModule()?.onActionEnd("PORTE_INIT", "FAILURE")
            ComboLog.i("passport_init_result: failed")
            return false
        }
    }
}
