/*
 * Fetches cashier AB-test settings from a remote endpoint, stores them in public fields, and sets
 * up the payment platform from a bundled asset and the SDK environment. startABTestRequest first
 * initialises the platform with the current field values, then posts a signed request for four
 * scene ids. On success it maps each returned entry onto fields by configId and re-runs
 * initPayPlatform when didUsePayPlatform holds. payPlatformConfigInit runs its body at most once
 * per instance, while initPayPlatform recomputes blockH5Cashier and limitInt on every call.
 * Subclasses supply the scene ids.
 */
package com.torvinor.module.pay.platform.impl.abtest

import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.ABTestCashierType
import com.torvinor.module.pay.platform.ABTestValue
import com.torvinor.module.pay.platform.ComboEnv
import com.torvinor.module.pay.platform.api.IABTestManager
import com.torvinor.module.pay.platform.entry.ABTestEntry
import com.torvinor.module.pay.platform.impl.PayComboSupportApiImpl
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.support.utils.MD5Utils
import com.landaren.combo.MHYCombo
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.common.ReportInterceptor
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.tracer.DeviceParams
import com.landaren.sdk.payplatform.Lasion
import com.landaren.sdk.payplatform.caller.LasionEnv
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import org.json.JSONObject

abstract class AbstractABTestManager(private val payFromType: String, private val spSuffix: String) :
    IABTestManager {
    /**
     * Becomes true only after every platform setup call has returned, so an exception partway
     * through leaves it false and the next call retries the whole setup.
     */
    private var payPlatformConfigInitFinished = false

    /**
     * AB测折叠列表
     */
    var abTestFoldOther: Boolean = true
        private set

    /**
     * AB测收银台类型
     */
    var abTestCashierType: String = ABTestCashierType.NATIVE.value

    /**
     * 收银台ID
     */
    var abTestCashierId: String = ""

    /**
     * AB测是否关闭定向营销
     */
    var abTestDisableUserMarketing: Boolean = false
        private set

    /**
     * AB测预加载开关
     */
    var abTestEnablePreload: Boolean = false
        private set

    /**
     * 创建是否阻拦h5收银台
     */
    var blockH5Cashier: Boolean = true
        private set

    /**
     * 限制h5加载次数
     */
    var limitInt: Int = 0
        private set

    override fun startABTestRequest() {
        // payFromType appears only in this log and in the report sent by initPayPlatform.
        ComboLog.d("startABTestRequest type: $payFromType")
        // The platform is initialised before the request, so it starts with default field values
        // until a response arrives.
        initPayPlatform()
        val abTestValue = getABTestValue()
        val abTestCashierTypeSceneId = getABTestSceneID()
        val apiKey = abTestValue.getAppKey()
        val appId = abTestValue.getAppId()
        // An empty cashier-type scene id sends no request and forces NATIVE.
        if (abTestCashierTypeSceneId.isEmpty()) {
            ComboLog.w("get abTestCashierTypeSceneId failed，use native pay type")
            abTestCashierType = ABTestCashierType.NATIVE.value
            return
        }
        val sceneID =
            "${abTestValue.getFoldSceneId()},${abTestValue.getUserMarketingSceneId()},${abTestValue.getWebCashierPreloadSceneId()},$abTestCashierTypeSceneId"
        // With no account module the uid is an empty string, and the request is still sent.
        val userId = MHYCombo.accountModule()?.accountId ?: ""
        // MD5算法加密成：app_sign  算法实现：md5(experiment_id={experiment_id}&scene_id={scene_id}&uid={userId}&key={appkey})
        val sign = MD5Utils.toMD5("experiment_id=&scene_id=$sceneID&uid=$userId&key=$apiKey")
        // params carries a single key/value map with the game biz.
        val param = mutableListOf((mapOf("k" to "game_biz", "v" to SDKInfo.gameBiz())))
        val hashMap = hashMapOf<String, Any>(
            "app_id" to appId,
            "app_sign" to sign,
            "uid" to userId,
            "scene_id" to sceneID,
            "params" to param
        )
        // The request is asynchronous, so the fields keep their earlier values until onSuccess
        // runs.
        ComboNetClient.default().requestWithUrlId(
            "abtestUrl"
        ).withRequestConfig {
            it.post(hashMap)
        }.enqueue(object : ComboResponseCallback<List<ABTestEntry>>() {

            override fun onSuccess(t: List<ABTestEntry>?) {
                ComboLog.d("startABTestRequest onSuccess $t")
                // A null list and null entries are skipped, and entries with an unknown configId
                // are ignored. Missing configs fall back to NATIVE, "", true, false and false.
                t?.filterNotNull()?.forEach {
                    when (it.configId) {
                        // If two scene ids are equal, only the first matching branch runs, so the
                        // cashier type takes precedence.
                        abTestCashierTypeSceneId -> {
                            abTestCashierType = it.configs?.cardType
                                ?: ABTestCashierType.NATIVE.value
                            abTestCashierId = it.configs?.cashierId ?: ""
                        }
                        // Ids are compared as strings, so each getter's value must stringify
                        // exactly to the returned configId.
                        abTestValue.getFoldSceneId().toString() -> {
                            abTestFoldOther = it.configs?.foldOther ?: true
                        }
                        abTestValue.getUserMarketingSceneId().toString() -> {
                            abTestDisableUserMarketing = it.configs?.disableMarket ?: false
                        }
                        abTestValue.getWebCashierPreloadSceneId().toString() -> {
                            abTestEnablePreload = it.configs?.cashierPreload ?: false
                        }
                    }
                }
                // This second call recomputes blockH5Cashier and limitInt from the new cashier
                // type; the Lasion setup itself is skipped by the init flag.
                if (didUsePayPlatform()) {
                    initPayPlatform()
                }
            }

            override fun onFailure(errorCode: Int, throwable: Throwable) {
                // A failure is only logged, and every field keeps its previous value.
                ComboLog.w("startABTestRequest onFailure $errorCode | ${throwable.message}")
            }
        })
    }


    abstract fun getABTestSceneID(): String

    abstract fun getABTestValue(): ABTestValue

    /**
     * 初始化state
     */
    override fun refreshInitStatus() {

    }

    /**
     * 支付平台相关初始化
     */
    private fun payPlatformConfigInit() {
        if (payPlatformConfigInitFinished) {
            return
        }
        ComboInternal.performanceModule()?.onActionStart("PAY_INIT", "LOCAL")
        val configJson = getABTestConfigJson()
        // A missing asset or a missing key both give an empty app id, since optString returns ""
        // for an absent key.
        val wxAppId = configJson?.optString("wechat_app_id") ?: ""
        // Any environment not listed falls back to PROD.
        val lastSdkEnv = when (SDKInfo.getEnvInfo().env) {
            ComboEnv.PROD.value -> LasionEnv.PROD
            ComboEnv.DEV.value -> LasionEnv.DEV
            ComboEnv.PRE.value -> LasionEnv.PRE
            ComboEnv.SANDBOX.value -> LasionEnv.SANDBOX
            ComboEnv.BETA.value -> LasionEnv.BETA
            ComboEnv.PRESS_TEST.value -> LasionEnv.PRESS_TEST
            ComboEnv.HOT_FIX.value -> LasionEnv.HOT_FIX
            ComboEnv.BETA_PRE.value -> LasionEnv.BETA_PRE
            else -> LasionEnv.PROD
        }
        // The interceptor is installed before Lasion.init runs.
        H5LogTrack.setNetInterceptor(ReportInterceptor())
        Lasion.init(
            ComboApplication.getContext(),
            wxAppId,
            SDKInfo.gameBiz(),
            lastSdkEnv,
            PayComboSupportApiImpl()
        )
        Lasion.setDeviceInfo(
            SDKInfo.deviceId(),
            BranoMexProxy.getInstance()?.obtain() ?: "",
            DeviceParams.deviceName
        )
        Lasion.setGameInfo(
            "${SDKInfo.getChannelId()}-${SDKInfo.subChannelId()}",
            "official",
            if (SDKInfo.subChannelId() == 1) "taptap" else "no_taptap",
            SDKInfo.getClientType()
        )
        payPlatformConfigInitFinished = true
        // The end marker is logged only after setup completes; an early return or an exception
        // skips it.
        ComboInternal.performanceModule()?.onActionEnd("PAY_INIT", "DEFAULT")
    }

    /**
     * Reads the asset again on every call; a missing file or malformed JSON is logged and yields
     * null.
     */
    fun getABTestConfigJson(): JSONObject? {
        return try {
            val com = ComboApplication.getContext()

            com.assets.open("pay_platform_config.json")
                .bufferedReader().use {
                    val json = it.readText()
                    JSONObject(json)
                }
        } catch (e: Exception) {
            ComboLog.w("onGameInit parse config exception", e)
            null
        }
    }

    fun initPayPlatform() {
        ComboLog.d("initPayPlatform")
        payPlatformConfigInit()
        // Sent on every call, so each init records the AB values current at that moment.
        MDKKibanaReport.payModuleKibanaReport(
            "pay_check_before_start", mapOf(
                "msg" to "init pay platoform",
                "ab_test_cashier_type" to abTestCashierType,
                "ab_test_cashier_id" to abTestCashierId,
                "ab_test_fold_other" to abTestFoldOther,
                "ab_test_disable_marketing" to abTestDisableUserMarketing,
                "ab_test_webview_preload_enable" to abTestEnablePreload,
                "pay_from_type" to payFromType,
            ),
            0,
            true
        )
        // H5 is blocked only for NATIVE, which is also the default before any response arrives.
        blockH5Cashier = ABTestCashierType.NATIVE.value == abTestCashierType
        var loadLimit = 3
        val limitConfig =
            ConfigCenter.prodConfig().config["pay_platform_h5_loading_limit"]?.toString()
        if (limitConfig != null) {
            try {
                // The value is parsed as a double and then truncated, so "5.0" and "5.9" both give
                // 5; non-numeric text keeps the default of 3.
                loadLimit = limitConfig.toDouble().toInt()
            } catch (e: NumberFormatException) {
                ComboLog.w("initPayPlatform exception", e)
            }
        }
        limitInt = loadLimit
    }

    override fun didUsePayPlatform(): Boolean {
        // True for every type except OLD, including the NATIVE default.
        return (ABTestCashierType.OLD.value != abTestCashierType).apply {

            ComboLog.d("didUsePayPlatform ->$this")
        }
    }
}
