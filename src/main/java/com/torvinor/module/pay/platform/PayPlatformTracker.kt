/*
 * Builds one pay-platform status event as JSON and passes it, serialized, to the trace proxy.
 * reportEvent is the only public entry point. It stamps the time and a message id, then merges
 * per-call device values with a device map that is computed once. It nests deviceInfo,
 * versionInfo, userInfo and logInfo under uploadContent. Per-call values such as remaining RAM,
 * network, A/B-test flags, amount and lifecycle id are read fresh from PayPlatformHandler and the
 * device utilities on each report, while the version block and the fixed device map are built
 * lazily on first use and then reused.
 */
package com.torvinor.module.pay.platform

import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.impl.pay.CloudPayExecutor
import com.torvinor.module.platform.data.SDKData
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.DeviceUtils
import com.landaren.combo.MHYCombo
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.tracer.ComboTraceProxy
import com.landaren.combo.tracer.DeviceParams
import com.landaren.sdk.payplatform.enum_.PayFromType
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import org.json.JSONObject
import java.util.UUID

object PayPlatformTracker {
    const val APPLICATION_ID = 900010
    const val APPLICATION_NAME = "sdkpay"
    const val EVENT_ID = 900001
    const val EVENT_NAME = "UserBehavior"

    /**
     * Built on first access; the same JSONObject instance is then placed into every report.
     */
    private val versionInfoLazy: Lazy<JSONObject> = lazy {
        JSONObject().also {
            it.put("clientVersion", "2.54.0")
            it.put("logVersion", "1.0")
        }
    }

    /**
     * Evaluated once on first access and never recomputed, so if the context is null at that
     * moment the zeros and empty strings stay cached for the life of the object.
     */
    private val unchangedDeviceParamsLazy: Lazy<HashMap<String, Any>> = lazy {
        // Channel 1 joins the channel and sub-channel ids, e.g. channel 1 with sub-channel 5 gives
        // "1-5"; any other channel, e.g. 7, gives just "7". Both the register and plain CPS keys
        // carry this same value.
        val mRegisterCps =
            if (SDKInfo.getChannelId() == 1) "${SDKInfo.getChannelId()}-${SDKInfo.subChannelId()}" else "${SDKInfo.getChannelId()}"

        val ramCapacity: Long
        val cpuCores: Int
        val cpuModel: String?
        val applicationId: String

        val context = ComboApplication.getContext()
        if (context != null) {
            // bytes to MB
            ramCapacity = DeviceUtils.getTotalRamSpace(context) / 1048576
            cpuCores = DeviceUtils.getCpuCores()
            cpuModel = DeviceUtils.getCpuModel()
            applicationId = context.packageName
        } else {
            ramCapacity = 0
            cpuCores = 0
            cpuModel = ""
            applicationId = ""
        }

        val params = DeviceParams

        return@lazy hashMapOf(
            KEY_RESOLUTION_X to params.resolutionX,
            KEY_RESOLUTION_Y to params.resolutionY,
            KEY_SYSTEM to params.apiLevel,
            KEY_DEVICE_MODEL to params.deviceProduct,
            KEY_REGISTER_CPS to mRegisterCps,
            KEY_CPS to mRegisterCps,
            KEY_APPLICATION_ID to applicationId,
            KEY_DEVICE_FP to BranoMexProxy.getInstance()?.obtain().orEmpty(),
            KEY_RAM_CAPACITY to ramCapacity,
            KEY_CPU_CORE to cpuCores,
            KEY_CPU_NAME to (cpuModel ?: "")
        )
    }

    private val versionInfo: JSONObject
        get() = versionInfoLazy.value

    private val unchangedDeviceParams: HashMap<String, Any>
        get() = unchangedDeviceParamsLazy.value

    /**
     * log_time is the send time in whole seconds, while event_time_ts is the caller's event time
     * in milliseconds, so the two fields differ in unit.
     */
    private fun logInfo(
        eventTime: Long,
        status: String,
        failCode: String? = null,
        orderNO: String? = null,
        goodsId: String? = null,
        payFrom: String,
    ): JSONObject {
        val body = JSONObject()
        body.put("log_time", (System.currentTimeMillis() / 1000).toString())
        body.put("event_time_ts", eventTime.toString())
        body.put("action_name", "pay_platform_status")
        body.put("c_body", cBody(status, failCode, orderNO, goodsId, payFrom))
        return body
    }

    private fun cBody(
        status: String,
        failCode: String? = null,
        orderNO: String? = null,
        goodsId: String? = null,
        payFrom: String,
    ): JSONObject {
        val body = JSONObject()
        body.put("status", status)

        // fail_code is added only when failCode parses as an Int, e.g. "502" becomes the number
        // 502, while null or "E12" leaves the key out.
        failCode?.toIntOrNull()?.let {
            body.put("fail_code", it)
        }

        body.put("channel_id", "official")

        // Sub-channel id 1 maps to one label; every other id maps to the other.
        body.put(
            "subchannel_id",
            if (SDKInfo.subChannelId() == 1) "taptap" else "no_taptap"
        )

        body.put("lifecycle_id", PayPlatformHandler.currentPayLifeCycleId)

        // Each A/B-test field below re-fetches the processor for the same payFrom and reads one
        // value from it.
        body.put(
            "pay_model",
            PayPlatformHandler.getAbstractPayProcessor(payFrom).abTestCashierId()
        )

        // Only the plain cloud source takes gamebiz from CloudPayExecutor; every other source,
        // including cloud buy-game-item, uses SDKInfo.
        if (payFrom == PayFromType.CLOUD.value) {
            body.put("gamebiz", CloudPayExecutor.game)
        } else {
            body.put("gamebiz", SDKInfo.gameBiz())
        }

        body.put("has_wechat", if (InstallStateUtils.weChatInstalled()) 1 else 0)
        body.put("has_alipay", if (InstallStateUtils.aliPayInstalled()) 1 else 0)

        body.put("env", getEnvString())

        body.put("amount", PayPlatformHandler.currentPayAmount)

        // A failing emulator check is logged and reported as false instead of aborting the event.
        var isEmulator = false
        try {
            isEmulator = DeviceUtils.isEmulator(ComboApplication.getContext()) == 1
        } catch (e: java.lang.Exception) {
            ComboLog.w("get isEmulator error", e)
        }

        body.put("is_emulator", isEmulator)

        if (!orderNO.isNullOrEmpty()) {
            body.put("combo_order_no", orderNO)
        }

        body.put(
            "ab_fold",
            PayPlatformHandler.getAbstractPayProcessor(payFrom).abTestFoldOther().toString()
        )
        // ab_market is the negation of the disable-marketing flag, sent as the string "true" or
        // "false".
        body.put(
            "ab_market",
            (!PayPlatformHandler.getAbstractPayProcessor(payFrom)
                .abTestDisableUserMarketing()).toString()
        )

        val abTestCashierType =
            PayPlatformHandler.getAbstractPayProcessor(payFrom).abTestCashierType()
        // The native cashier type is reported as "app"; any other type is passed through
        // unchanged.
        body.put(
            "ab_cashier_type",
            if (abTestCashierType == ABTestCashierType.NATIVE.value) "app" else abTestCashierType
        )

        body.put(
            "if_pre_load",
            PayPlatformHandler.getAbstractPayProcessor(payFrom).abTestEnablePreload().toString()
        )

        goodsId?.let {
            body.put("goods_id", goodsId)
        }

        // if_out_buy is true only for the cloud buy-game-item source.
        if (payFrom == PayFromType.CLOUD_BUY_GAME_ITEM.value) {
            body.put("if_out_buy", true)
        } else {
            body.put("if_out_buy", false)
        }
        return body
    }

    /**
     * Read on every report. Its keys do not overlap the cached device map, so the putAll in
     * reportEvent adds entries without overwriting any.
     */
    private fun changeableDeviceParams(payFrom: String): HashMap<String, Any> {
        val ramRemain: Long
        val networkType: String

        val context = ComboApplication.getContext()
        if (context != null) {
            // bytes to MB
            ramRemain = DeviceUtils.getRamSpaceRemaining(context) / 1048576
            networkType = DeviceUtils.getNetworkType(context)
        } else {
            ramRemain = 0L
            networkType = ""
        }

        val params = DeviceParams
        // An Android client gets "android" with the native cashier and "wap" with any other
        // cashier type; any other client type gets "cloud_android".
        return hashMapOf(
            KEY_DEVICE_NAME to params.deviceName,
            KEY_DEVICE_ID to SDKInfo.deviceId(),
            KEY_ISP to params.operatorType,
            KEY_RAM_REMAIN to ramRemain,
            KEY_NETWORK_TYPE to networkType,
            KEY_PLATFORM to if (SDKInfo.getClientType() == SDKInfo.CLIENT_ANDROID) {
                if (PayPlatformHandler.getAbstractPayProcessor(payFrom)
                        .abTestCashierType() == ABTestCashierType.NATIVE.value
                ) "android" else "wap"
            } else {
                "cloud_android"
            }
        )
    }

    /**
     * Unrecognised environments fall back to "prod_cn", the same label as PROD.
     */
    private fun getEnvString(): String {
        val env = SDKInfo.getEnvInfo().env

        return when (env) {
            ComboEnv.PROD.value -> {
                "prod_cn"
            }

            ComboEnv.DEV.value -> {
                "test_cn"
            }

            ComboEnv.PRE.value -> {
                "prod_cn_pre"
            }

            ComboEnv.SANDBOX.value -> {
                "sandbox_cn"
            }

            ComboEnv.HOT_FIX.value -> {
                "hotfix_cn"
            }

            ComboEnv.BETA_PRE.value -> {
                "beta_cn_pre"
            }

            ComboEnv.PRESS_TEST.value -> {
                "pet_cn"
            }

            ComboEnv.BETA.value -> {
                "beta_cn"
            }

            else -> {
                "prod_cn"
            }
        }
    }

    /**
     * Account type "3" is reported as "0", and other values pass through. A null account type
     * leaves the key out, since org.json's put with a null value removes the name. accountId falls
     * back to an empty string when the module or id is null.
     */
    private fun userInfo() = JSONObject().also {
        it.put("userId", SDKData.getInstance().gameData.roleId)
        val accountType = MHYCombo.accountModule()?.accountType
        it.put(
            "accountType",
            if ("3" == accountType) "0" else accountType
        )
        it.put(
            "accountId",
            MHYCombo.accountModule()?.accountId.orEmpty()
        )
        it.put("channelId", SDKInfo.getChannelId())
    }

    fun reportEvent(
        status: String,
        failCode: String? = null,
        orderNO: String? = null,
        goodsId: String? = null,
        payFrom: String? = null,
    ) {
        // This single timestamp feeds eventTime (seconds), logInfo's event_time_ts and eventTimeMs
        // (both milliseconds), so the three stay consistent.
        val currentTimeMs = System.currentTimeMillis()

        val obj = JSONObject()
        obj.put("applicationId", APPLICATION_ID)
        obj.put("applicationName", APPLICATION_NAME)
        obj.put("eventId", EVENT_ID)
        obj.put("eventName", EVENT_NAME)
        // A random UUID is joined to the device id so that each report gets a distinct message id.
        obj.put("msgId", "${SDKInfo.deviceId()}_${UUID.randomUUID()}")
        obj.put("eventTime", (currentTimeMs / 1000).toString())

        val uploadContent = JSONObject()

        // A fresh map is built each call and the cached entries are copied into it, so the lazily
        // held map itself is never mutated. A null payFrom is treated as the game source, here and
        // for logInfo.
        val deviceParams = changeableDeviceParams(payFrom ?: PayFromType.GAME.value).also {
            it.putAll(unchangedDeviceParams)
        }

        uploadContent.put("deviceInfo", JSONObject(deviceParams))
        uploadContent.put("versionInfo", versionInfo)
        uploadContent.put("userInfo", userInfo())
        uploadContent.put(
            "logInfo",
            logInfo(
                eventTime = currentTimeMs,
                status = status,
                failCode = failCode,
                orderNO = orderNO,
                goodsId = goodsId,
                payFrom = payFrom ?: PayFromType.GAME.value
            )
        )
        uploadContent.put("eventTimeMs", currentTimeMs.toString())

        obj.put("uploadContent", uploadContent)

        // The whole event is serialized to a string before it is recorded.
        ComboTraceProxy.recordEvent(obj.toString())
    }

    /**
     * Key names used inside deviceInfo by the fixed and per-call device maps.
     */
    const val KEY_RESOLUTION_X = "device_sciX"
    const val KEY_RESOLUTION_Y = "device_sciY"
    const val KEY_SYSTEM = "systemInfo"
    const val KEY_DEVICE_MODEL = "deviceModel"
    const val KEY_DEVICE_NAME = "deviceName"
    const val KEY_DEVICE_ID = "deviceId"
    const val KEY_REGISTER_CPS = "registerCPS"
    const val KEY_CPS = "cps"
    const val KEY_APPLICATION_ID = "bundleId"
    const val KEY_DEVICE_FP = "device_fp"
    const val KEY_ISP = "isp"
    const val KEY_RAM_CAPACITY = "ramCapacity"
    const val KEY_RAM_REMAIN = "ramRemain"
    const val KEY_NETWORK_TYPE = "networkType"
    const val KEY_CPU_CORE = "processorCount"
    const val KEY_CPU_NAME = "processorType"
    const val KEY_PLATFORM = "platform"

    /**
     * Values a caller can pass as reportEvent's status; it is written as-is into c_body.
     */
    const val STATUS_CREATE_CHANNEL_ORDER = "create_channel_order"
    const val STATUS_CREATE_CHANNEL_ORDER_SUCCESS = "create_channel_success"
    const val STATUS_CREATE_CHANNEL_ORDER_FAILED = "create_channel_fail"
    const val STATUS_GAME_SDK = "game_sdk"
}
