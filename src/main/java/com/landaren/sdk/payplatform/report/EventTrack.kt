/*
 * Builds payment-flow analytics events as JSON and hands each one, as a string, to
 * LasionConfig.comboInterface. Public report methods put event fields into a mutable map, and most
 * pass through reportStatusEvent or reportClickEvent, which add a "status" or "click" value, on
 * the way to reportEvent. reportEvent wraps device, version, user and log info around a c_body
 * built by cBody, which merges the session fields held here with the event map.
 * reportReceivePayRequest clears the session fields at the start of a request. The setters,
 * setCurrentCashierStatues and reportEventFromJs fill them in, so they must run before any event
 * that should carry those values.
 */
package com.landaren.sdk.payplatform.report

import android.content.Context

import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.preload.PreloadConfig
import com.landaren.sdk.payplatform.cashier.viewmodel.QRSupportChannel
import com.landaren.sdk.payplatform.enum_.PayFromType
import com.landaren.sdk.payplatform.utils.ContextUtils
import com.landaren.sdk.payplatform.utils.DeviceParams
import com.landaren.sdk.payplatform.utils.GsonUtils
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import com.landaren.sdk.payplatform.utils.LasionLog

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * A process-wide singleton, so the session fields below are shared by every caller and carry over
 * from one event to the next until they are reset or overwritten.
 */
object EventTrack {
    /**
     * Keys of the deviceInfo object, filled from unchangedDeviceParams and changeableDeviceParams.
     */
    private const val KEY_DEVICE_NAME = "deviceName"
    private const val KEY_RAM_REMAIN = "ramRemain"
    private const val KEY_RAM_CAPACITY = "ramCapacity"
    private const val KEY_CPU_CORE = "processorCount"
    private const val KEY_CPU_NAME = "processorType"
    private const val KEY_RESOLUTION_X = "device_sciX"
    private const val KEY_RESOLUTION_Y = "device_sciY"
    private const val KEY_DEVICE_FP = "device_fp"
    private const val KEY_SYSTEM = "systemInfo"
    private const val KEY_ISP = "isp"
    private const val KEY_PLATFORM = "platform"
    private const val KEY_DEVICE_MODEL = "deviceModel"
    private const val KEY_DEVICE_ID = "deviceId"
    private const val KEY_REGISTER_CPS = "registerCPS"
    private const val KEY_CPS = "cps"
    private const val KEY_APPLICATION_ID = "bundleId"
    private const val KEY_NETWORK_TYPE = "networkType"

    /**
     * Written once per upload into the outer envelope as applicationId, applicationName, eventId
     * and eventName. They are the same for every event this object sends.
     */
    private const val APPLICATION_ID = 900010
    private const val APPLICATION_NAME = "sdkpay"
    private const val EVENT_ID = 900001
    private const val EVENT_NAME = "UserBehavior"

    /**
     * Null means unknown, and then cBody leaves user_type out. true gives "new_user" and false
     * gives "old_user".
     */
    private var currentAccountIsNew: Boolean? = null

    /**
     * Stays null until activity info parses as a JSON array. While it is null, activity_info is
     * left out of c_body.
     */
    private var cashierActivityInfo: JSONArray? = null
    private var isSupportQRCodePay: Boolean? = null
    private var qrCodeSupportChannel: QRSupportChannel? = null

    /**
     * Readable from outside but set only here. They feed pay_type and pay_plat in c_body, the
     * snapshot in buildReportVolatileData and the select_type of reportCashierShow.
     */
    var currentSelectPayType: String? = ""
        private set
    var currentSelectPayPlat: String? = ""
        private set

    /**
     * An empty or null value keeps order_no out of c_body.
     */
    private var currentOrderNo: String? = ""

    /**
     * When non-null, these are written as the strings "true" or "false" under actual_fold and
     * server_fold.
     */
    private var cashierFoldStatus: Boolean? = null
    private var serverFoldResult: Boolean? = null

    /**
     * An empty string keeps wechat_use_type out of c_body.
     */
    private var weChatUseType: String = ""
    /**
     * reportReceivePayRequest does not clear this field, so goods_id keeps appearing in later
     * requests until setCurrentGoodID runs again.
     */
    private var goodId: String? = null

    /**
     * Chooses the "code" or "normal" type of the success-view event.
     */
    private var successFromQR = false

    /**
     * Sent as actual_fold_detail, only by reportCashierShow.
     */
    private var firstActualFoldDetail = ""

    /**
     * Sent on every event as is_alipay_marketing.
     */
    private var showAlipayMarket = false

    fun init(context: Context) {
    }

    /**
     * fail_code and request_id are each added only when they are non-null.
     */
    fun reportCreateFailed(
        failCode: Int?,
        requestId: String?
    ) {
        reportStatusEvent(
            StatusAction.CREATE_FAIL,
            mutableMapOf<String, Any?>().apply {
                failCode?.let {
                    this["fail_code"] = it
                }
                requestId?.let {
                    this["request_id"] = it
                }
            }
        )
    }

    // Device values that do not change while the process lives; zero/empty when no context is available
    private val unchangedDeviceParams: HashMap<String, Any?> by lazy {
        // This value is computed lazily on the first event and then cached for the life of the
        // process. If no context exists at that moment, the zero or empty RAM, CPU and package
        // values stay cached.
        val context = ContextUtils.getContext()
        var ramCapacity = 0L
        var cpuCores = 0
        var cpuName: String? = ""
        var packageName = ""
        if (context != null) {
            // Integer division by 1024*1024 turns the byte count into whole MiB, for example
            // 4,294,967,296 becomes 4096.
            ramCapacity = DeviceParams.totalRamSpace / (1024 * 1024)
            cpuCores = DeviceParams.cpuCores
            cpuName = DeviceParams.cpuModule
            packageName = context.packageName
        }
        // Resolution, API level, model, cps and fingerprint are read even when there is no
        // context. Only the values guarded above fall back to zero or empty.
        hashMapOf<String, Any?>(
            KEY_RESOLUTION_X to DeviceParams.resolutionX,
            KEY_RESOLUTION_Y to DeviceParams.resolutionY,
            KEY_SYSTEM to DeviceParams.apiLevel,
            KEY_DEVICE_MODEL to DeviceParams.deviceProduct,
            KEY_REGISTER_CPS to CallerInfo.gameCpsId,
            KEY_CPS to CallerInfo.gameCpsId,
            KEY_APPLICATION_ID to packageName,
            KEY_DEVICE_FP to DeviceParams.branoMex,
            KEY_RAM_CAPACITY to ramCapacity,
            KEY_CPU_CORE to cpuCores,
            KEY_CPU_NAME to (cpuName ?: "")
        )
    }

    /**
     * Built fresh for every event, because free memory and network type can change between events.
     * RAM uses the same MiB division as the capacity.
     */
    private fun changeableDeviceParams(): HashMap<String, Any?> {
        var ramRemain = 0L
        var netType: String? = ""
        if (ContextUtils.getContext() != null) {
            ramRemain = DeviceParams.ramSpaceRemaining / (1024 * 1024)
            netType = DeviceParams.netType
        }
        return hashMapOf<String, Any?>(
            KEY_DEVICE_NAME to DeviceParams.deviceName,
            KEY_DEVICE_ID to DeviceParams.deviceId,
            KEY_ISP to DeviceParams.operatorType,
            KEY_RAM_REMAIN to ramRemain,
            KEY_NETWORK_TYPE to netType
        )
    }

    /**
     * Built once, and the same JSONObject instance is put into every event.
     */
    private val versionInfo by lazy {
        JSONObject().also {
            it.put("clientVersion", "2.54.0")
            it.put("logVersion", "1.0")
        }
    }

    /**
     * Clears all per-request session state first and only then reports. The RECEIVE_PAY_REQUEST
     * event therefore carries no values left over from the previous payment, and its cashier_type
     * is "".
     */
    fun reportReceivePayRequest() {
        currentAccountIsNew = null
        cashierActivityInfo = null
        currentSelectPayType = ""
        currentSelectPayPlat = ""
        currentOrderNo = ""
        cashierFoldStatus = null
        serverFoldResult = null
        // Clearing this makes cashier_type "" and makes reportEvent choose the platform from
        // blockH5Cashier until the cashier type is decided again.
        CashierConfig.finalNativeCashier = null
        weChatUseType = ""
        isSupportQRCodePay = null
        successFromQR = false
        qrCodeSupportChannel = null
        firstActualFoldDetail = ""
        showAlipayMarket = false
        reportStatusEvent(StatusAction.RECEIVE_PAY_REQUEST)
    }

    /**
     * Overwrites all cashier session fields at once. If activityInfo does not parse as a JSON
     * array, the parse error is logged and cashierActivityInfo keeps its previous value, which is
     * null right after reportReceivePayRequest.
     */
    fun setCurrentCashierStatues(
        accountIsNew: Boolean,
        activityInfo: String?,
        selectPayPlat: String?,
        selectPayType: String?,
        serverFold: Boolean = false,
        actualFold: Boolean = false,
        firstActualFoldDetail: String,
        qrCodeChannel: QRSupportChannel?
    ) {
        currentAccountIsNew = accountIsNew
        currentSelectPayType = selectPayType
        currentSelectPayPlat = selectPayPlat
        serverFoldResult = serverFold
        cashierFoldStatus = actualFold
        this.firstActualFoldDetail = firstActualFoldDetail
        qrCodeSupportChannel = qrCodeChannel
        // True only for a non-null channel other than None. A null channel gives false, not null,
        // so if_android_code is then still sent.
        isSupportQRCodePay =
            qrCodeChannel != null && qrCodeChannel != QRSupportChannel.None
        try {
            cashierActivityInfo = JSONArray(activityInfo)
        } catch (ex: Exception) {
            LasionLog.w(
                "parse activity info to array error,$activityInfo|",
                ex
            )
        }
    }

    /**
     * Overwrites only platform and pay type. The other session fields stay as they are.
     */
    fun setCurrentSelectPayType(platformType: String?, payType: String?) {
        currentSelectPayPlat = platformType
        currentSelectPayType = payType
    }

    fun setCurrentOrderNo(orderNo: String) {
        currentOrderNo = orderNo
    }

    fun setWechatUseType(weChatUseType: String) {
        this.weChatUseType = weChatUseType
    }

    fun setSuccessFromQR(fromQR: Boolean) {
        successFromQR = fromQR
    }

    fun setShowAlipayMarket(showAlipayMarket: Boolean) {
        this.showAlipayMarket = showAlipayMarket
    }

    /**
     * Builds c_body from global config, the session fields and the event map. For order_no,
     * pay_type, pay_plat and wechat_use_type, a ReportVolatileData stored under
     * "report_volatile_data" takes priority. If a snapshot field is null, the current session
     * value is used instead. The event map is merged last, so its keys replace fields of the same
     * name set earlier.
     */
    private fun cBody(inDataHolder: Map<String, Any?>, isH5: Boolean): JSONObject {
        val gameBiz = LasionConfig.customGameBiz
        val dataHolder = inDataHolder["report_volatile_data"] as? ReportVolatileData
        val cBody = JSONObject()
        cBody.put("channel_id", CallerInfo.gameChannelId)
        cBody.put("subchannel_id", CallerInfo.gameSubChannelId)
        cBody.put("lifecycle_id", CashierConfig.currentLifeCycle)
        cBody.put("pay_model", CashierConfig.cashierModelId)
        // Uses customGameBiz when it is non-empty, and otherwise gameBiz.
        cBody.put("gamebiz", gameBiz?.takeIf {
            it.isNotEmpty()
        } ?: LasionConfig.gameBiz)
        cBody.put("env", LasionConfig.currentNativeInnerEnv.envName)
        cBody.put("amount", CashierConfig.currentOrderInfo?.productAmount)
        // There are three outcomes: "" while the cashier type is undecided (null), "app" for true
        // and "h5" for false.
        cBody.put(
            "cashier_type", if (CashierConfig.finalNativeCashier == null) {
                ""
            } else {
                if (CashierConfig.finalNativeCashier == true) {
                    "app"
                } else {
                    "h5"
                }
            }
        )
        cBody.put("has_wechat", if (InstallStateUtils.weChatInstalled()) 1 else 0)
        cBody.put("has_alipay", if (InstallStateUtils.aliPayInstalled()) 1 else 0)
        cBody.put("is_emulator", DeviceParams.isEmulator)
        cBody.put("ab_fold", CashierConfig.foldCashierABResult.toString())
        cBody.put("ab_market", (!CashierConfig.disableUserMarketingABResult).toString())
        // This is the A/B-configured value, which is separate from the final cashier_type above.
        cBody.put("ab_cashier_type", if (CashierConfig.blockH5Cashier) "app" else "h5")
        cBody.put("if_pre_load", PreloadConfig.webPreloadABResult.toString())
        cBody.put("combo_order_no", CashierConfig.currentOrderInfo?.orderId)
        cBody.put("is_alipay_marketing", showAlipayMarket)
        (dataHolder?.currentOrderNo ?: currentOrderNo).takeIf {
            !it.isNullOrEmpty()
        }?.run {
            cBody.put("order_no", this)
        }
        (dataHolder?.currentSelectPayType ?: currentSelectPayType).takeIf { !it.isNullOrEmpty() }
            ?.run {
                cBody.put("pay_type", this)
            }

        (dataHolder?.currentSelectPayPlat ?: currentSelectPayPlat).takeIf { !it.isNullOrEmpty() }
            ?.run {
                cBody.put("pay_plat", this)
            }
        (dataHolder?.weChatUseType ?: weChatUseType).takeIf { it.isNotEmpty() }?.run {
            cBody.put("wechat_use_type", this)
        }
        cashierActivityInfo?.also {
            cBody.put("activity_info", it)
        }
        currentAccountIsNew?.also {
            cBody.put("user_type", if (it) "new_user" else "old_user")
        }
        serverFoldResult?.also {
            cBody.put("server_fold", it.toString())
        }
        cashierFoldStatus?.also {
            cBody.put("actual_fold", it.toString())
        }
        isSupportQRCodePay?.also {
            if (it) {
                cBody.put("if_android_code", true)
            } else {
                cBody.put("if_android_code", false)
            }
        }
        goodId?.also {
            cBody.put("goods_id", it)
        }
        // if_out_buy is true only when the order's payFromType equals CLOUD_BUY_GAME_ITEM's value.
        // A missing order or custom pay info gives false.
        if (CashierConfig.currentOrderInfo?.customPayInfo?.payFromType == PayFromType.CLOUD_BUY_GAME_ITEM.value) {
            cBody.put("if_out_buy", true)
        } else {
            cBody.put("if_out_buy", false)
        }
        // Keys that are empty are skipped, and so is the snapshot key, since it is not JSON. Under
        // org.json rules, putting a null value removes that key, so a null entry in the event map
        // deletes a field set above.
        inDataHolder.forEach {
            if (it.key.isNotEmpty() && it.key != "report_volatile_data") {
                cBody.put(it.key, it.value)
            }
        }
        return cBody
    }

    /**
     * log_time is the current time in whole seconds. event_time_ts is the event time in
     * milliseconds. Both are strings, so 12,345,678 ms would give "12345" next to "12345678".
     */
    private fun logInfo(
        eventTime: Long,
        eventName: String,
        data: Map<String, Any?>,
        isH5: Boolean
    ): JSONObject {
        val pkgJson = JSONObject()
        pkgJson.put("log_time", (System.currentTimeMillis() / 1000).toString())
        pkgJson.put("event_time_ts", eventTime.toString())
        pkgJson.put("action_name", eventName)
        pkgJson.put("c_body", cBody(data, isH5))
        return pkgJson
    }

    /**
     * Caller identity fields, read fresh for each event.
     */
    private fun userInfo(): JSONObject {
        val userInfo = JSONObject()
        userInfo.put("userId", CallerInfo.roleId)
        userInfo.put("accountType", CallerInfo.accountType)
        userInfo.put("accountId", CallerInfo.accountId)
        userInfo.put("channelId", CallerInfo.userChannelId)
        return userInfo
    }

    /**
     * Assembles one upload. The device info is followed by the same versionInfo, then userInfo and
     * logInfo. All of it goes inside an envelope with fixed ids, a unique msgId and the event time
     * in seconds. The same millisecond reading is used for both eventTime and event_time_ts.
     */
    private fun reportEvent(
        eventName: String,
        data: MutableMap<String, Any?> = mutableMapOf(),
        isH5: Boolean = false
    ) {
        val eventTime = System.currentTimeMillis()
        val logInfo = logInfo(eventTime, eventName, data, isH5)
        val eventJson = JSONObject()
        val deviceParams = changeableDeviceParams()
        // The two maps use different keys, so the merge adds the cached entries without replacing
        // any of the fresh ones.
        deviceParams.putAll(unchangedDeviceParams)
        deviceParams.run {
            // Only when gameClientType is 2 does the platform depend on the cashier. An undecided
            // cashier falls back to blockH5Cashier ("android" when true, "wap" when false), while
            // a decided one gives "wap" for false and "android" for true. Every other client type
            // gives "cloud_android".
            val platformName = if (CallerInfo.gameClientType == 2) {
                if (CashierConfig.finalNativeCashier == null) {
                    if (CashierConfig.blockH5Cashier) {
                        "android"
                    } else {
                        "wap"
                    }
                } else {
                    if (CashierConfig.finalNativeCashier == false) {
                        "wap"
                    } else {
                        "android"
                    }
                }
            } else {
                "cloud_android"
            }
            put(KEY_PLATFORM, platformName)
            eventJson.put("deviceInfo", JSONObject(this))
        }
        eventJson.put("versionInfo", versionInfo)
        eventJson.put("userInfo", userInfo())
        eventJson.put("logInfo", logInfo)

        val uploadContentJson = JSONObject()
        uploadContentJson.put("applicationId", APPLICATION_ID)
        uploadContentJson.put("applicationName", APPLICATION_NAME)
        uploadContentJson.put("eventId", EVENT_ID)
        uploadContentJson.put("eventName", EVENT_NAME)
        // Prefixing the caller device id to a random UUID gives each upload a different msgId,
        // even for identical events.
        uploadContentJson.put(
            "msgId",
            CallerInfo.callerDeviceId + "_" + UUID.randomUUID().toString()
        )
        uploadContentJson.put("eventTime", (eventTime / 1000).toString())
        uploadContentJson.put("uploadContent", eventJson)

        // When no comboInterface is set, the built event is dropped without any error.
        LasionConfig.comboInterface?.dataUploadReport(uploadContentJson.toString())
    }

    /**
     * Captures the current pay platform, pay type, order number and WeChat use type. A later
     * third-party result report can pass this snapshot so that cBody uses these values instead of
     * whatever the session holds by then.
     */
    fun buildReportVolatileData(): ReportVolatileData {
        return ReportVolatileData(
            currentSelectPayPlat,
            currentSelectPayType,
            currentOrderNo,
            weChatUseType
        )
    }

    /**
     * Re-sends an event built by the web page. Gson turns c_body into a map, activity_info is
     * converted back into a JSONArray, and the session fields are synced from the map. Any parse
     * or cast exception is logged, and then nothing is reported.
     */
    fun reportEventFromJs(jsData: String) {
        try {
            val json = JSONObject(jsData)
            // optString returns "" when action_name is missing. The event is then still sent, with
            // an empty name.
            val actionName = json.optString("action_name");

            val bodyObj = json.optJSONObject("c_body")
            val gson = bodyObj.toString()
            val bean = GsonUtils.toBean<Any>(gson)
            val data = bean as MutableMap<String, Any?>?
            data?.let { m ->
                m["activity_info"]?.run {
                    // The value Gson produced is serialized again and parsed as a JSONArray.
                    // c_body then holds a JSON array, and later native events reuse the same
                    // array.
                    val activityInfoJson = JSONArray(GsonUtils.toString(this))
                    m.put("activity_info", activityInfoJson)
                    cashierActivityInfo = activityInfoJson
                }
                // These assignments overwrite the session even when a key is missing or has
                // another type, because the safe casts then give null. For example, a server_fold
                // sent as the string "true" leaves serverFoldResult null.
                currentSelectPayType = m["pay_type"] as? String
                currentSelectPayPlat = m["pay_plat"] as? String
                currentOrderNo = m["order_no"] as? String
                serverFoldResult = m["server_fold"] as? Boolean
                cashierFoldStatus = m["actual_fold"] as? Boolean
                val userType = m["user_type"] as? String
                // "new_user" gives true, any other string gives false and a missing value gives
                // null.
                currentAccountIsNew =
                    if (userType != null) userType == "new_user" else null

                // m still contains pay_type, user_type and the other fields. Since cBody merges it
                // last, the page's raw values win over the ones rebuilt from session state.
                reportEvent(actionName, m, isH5 = true)
            }
        } catch (ex: Exception) {
            LasionLog.w("reportEventFromJs exception", ex)
        }
    }

    fun setCurrentGoodID(goodId: String) {
        this.goodId = goodId
    }

    /**************************普通事件**************************/
    fun reportCheckOrderSuccess() {
        reportStatusEvent(StatusAction.CHECK_ORDER_SUCCESS)
    }

    /**************************普通事件**************************/
    fun reportPaySuccessShow() {
        // successFromQR chooses "code" for a success reached through the QR code page, and
        // "normal" otherwise.
        val eventData = mutableMapOf<String, Any?>()
        eventData["type"] = if (successFromQR) {
            "code"
        } else {
            "normal"
        }
        reportEvent("pay_platform_success_view", eventData)
    }

    /**************************普通事件**************************/
    fun reportSuccessBackToGame() {
        val eventData = mutableMapOf<String, Any?>()
        // Sent directly through reportEvent, so the "click" key is set here and not by
        // reportClickEvent.
        eventData["click"] = SuccessViewClickAction.BACK_GAME.value
        reportEvent("pay_platform_success_click", eventData)
    }

    /**************************普通事件**************************/
    fun reportErrorTipShow(errorCode: String?) {
        val eventData = mutableMapOf<String, Any?>()
        // A null error code leaves error_code out of the event.
        errorCode?.let {
            eventData["error_code"] = it
        }
        reportEvent("pay_platform_error_view", eventData)
    }

    /**************************普通事件**************************/
    fun reportErrorKnow(errorCode: String?) {
        val eventData = mutableMapOf<String, Any?>()
        eventData["click"] = ErrorClickAction.KNOW.value
        errorCode?.let {
            eventData["error_code"] = it
        }
        reportEvent("pay_platform_error_click", eventData)
    }


    /**************************普通事件**************************/
    fun reportQRCodeShow(codeExpiration: Int) {
        val eventData = mutableMapOf<String, Any?>()
        eventData["page"] = PageAction.QRCODE_SHOW.value
        // The expiration is sent exactly as given, together with the QR-code page marker.
        eventData["code_expiration"] = codeExpiration
        reportEvent("pay_platform_view", eventData)
    }

    /**************************普通事件**************************/
    fun reportQRCodePageBackBtnClick() {
        reportClickEvent(ClickAction.QRCODE_PAGE_BACK)
    }

    /**************************普通事件**************************/
    fun reportCreateSuccess() {
        reportStatusEvent(
            StatusAction.CREATE_SUCCESS,
            mutableMapOf<String, Any?>()
        )
    }

    fun reportCheckOrderStart(checkType: SilentCheckOrderEnum) {
        val eventData = mutableMapOf<String, Any?>()
        eventData["check_type"] = checkType.value
        reportStatusEvent(StatusAction.CHECK_ORDER_START, eventData)
    }

    fun reportCheckOrderEnd(
        checkType: SilentCheckOrderEnum,
        checkResult: String?,
        failCode: String?
    ) {
        val eventData = mutableMapOf<String, Any?>()
        eventData["check_type"] = checkType.value
        checkResult?.let {
            eventData["check_result"] = it
        }
        failCode?.let {
            eventData["fail_code"] = it
        }
        reportStatusEvent(StatusAction.CHECK_ORDER_END, eventData)
    }

    /**
     * Reports FINAL_PAY_FAIL status. The one-argument overload below reports CHECK_ORDER_FAIL
     * instead, and neither one adds a null argument.
     */
    fun reportCheckOrderFail(failCode: Int?, message: String?) {
        val eventData = mutableMapOf<String, Any?>()
        failCode?.let {
            eventData["fail_code"] = it
        }
        message?.let {
            eventData["message"] = it
        }
        reportStatusEvent(StatusAction.FINAL_PAY_FAIL, eventData)
    }

    fun reportCheckOrderFail(failCode: Int?) {
        val eventData = mutableMapOf<String, Any?>()
        failCode?.let {
            eventData["fail_code"] = it
        }
        reportStatusEvent(StatusAction.CHECK_ORDER_FAIL, eventData)
    }

    /**
     * When data is given, cBody takes order and pay fields from that snapshot instead of the
     * current session.
     */
    fun reportThirdPaySuccess(data: ReportVolatileData? = null) {
        val eventData = mutableMapOf<String, Any?>()
        data?.let {
            eventData["report_volatile_data"] = it
        }
        reportStatusEvent(StatusAction.THIRD_PAY_SUCCESS, eventData)
    }

    fun reportThirdPayCancel(data: ReportVolatileData? = null) {
        val eventData = mutableMapOf<String, Any?>()
        data?.let {
            eventData["report_volatile_data"] = it
        }
        // A cancel is reported as THIRD_PAY_FAIL with the string fail_code "-2".
        eventData["fail_code"] = "-2"
        reportStatusEvent(StatusAction.THIRD_PAY_FAIL, eventData)
    }

    fun reportFinalPaySuccess() {
        val eventData = mutableMapOf<String, Any?>()
        reportStatusEvent(StatusAction.FINAL_PAY_SUCCESS, eventData)
    }

    fun reportThirdPayFail(
        type: String,
        failCode: String?,
        errorMsg: String,
        notice: String = "",
        data: ReportVolatileData? = null
    ) {
        val status = mutableMapOf<String, Any?>()
        status["type"] = type
        // A null failCode becomes the number 0, while a given code stays a string.
        status["fail_code"] = failCode ?: 0
        status["error_msg"] = errorMsg
        status["notice"] = notice
        data?.let {
            status["report_volatile_data"] = it
        }
        reportStatusEvent(StatusAction.THIRD_PAY_FAIL, status)
    }

    fun reportRefreshErrorQRCode() {
        reportClickEvent(ClickAction.RELOAD_ERROR)
    }

    fun reportRefreshOutDateQRCode() {
        reportClickEvent(ClickAction.RELOAD_CODE)
    }

    fun reportSwitchPay(choice: String, cashierEnable: Boolean) {
        val data = mutableMapOf<String, Any?>()
        data["choice"] = choice
        // pay_type_name is added only when both the QR channel and its channel value are non-null.
        qrCodeSupportChannel?.run {
            channel?.let {
                data["pay_type_name"] = it
            }
        }
        data["cashier_enable"] = cashierEnable
        reportClickEvent(ClickAction.SWITCH_PAY, data)
    }

    fun reportConfirmPay(index: Int, paymentType: String) {
        val eventData = mutableMapOf<String, Any?>()
        // pay_num and select_type are sent as given, and pay_type_name follows the same QR-channel
        // rule as in reportSwitchPay.
        eventData["pay_num"] = index
        eventData["select_type"] = paymentType
        qrCodeSupportChannel?.run {
            channel?.let {
                eventData["pay_type_name"] = it
            }
        }
        reportClickEvent(ClickAction.CONFIRM_PAY, eventData)
    }

    fun reportSelectFoldPay(cashierEnable: Boolean) {
        val data = mutableMapOf<String, Any?>()
        data["cashier_enable"] = cashierEnable
        reportClickEvent(ClickAction.SELECT_FOLD, data)
    }

    fun reportCloseCashier(cashierEnable: Boolean) {
        val data = mutableMapOf<String, Any?>()
        data["cashier_enable"] = cashierEnable
        reportClickEvent(ClickAction.CLOSE_CASHIER, data)
    }

    fun reportCreateOrderStart() {
        reportStatusEvent(StatusAction.CREATE_ORDER_START)
    }

    /**
     * Always tagged "app", no matter what cashier_type resolves to.
     */
    fun reportListPaymentStart() {
        val data = mutableMapOf<String, Any?>()
        data["payplat_cashier_type"] = "app"
        reportEvent("list_payments_start", data)
    }

    fun reportListPaymentEnd() {
        val data = mutableMapOf<String, Any?>()
        data["payplat_cashier_type"] = "app"
        reportEvent("list_payments_end", data)
    }

    /**
     * Success and failure share one status, and "result" tells them apart. fail_code is added only
     * for a failure with a non-null code.
     */
    fun reportGetTokenSuccess() {
        val data = mutableMapOf<String, Any?>()
        data["result"] = "success"
        reportStatusEvent(StatusAction.REQUEST_TOKEN_RESULT, data)
    }

    fun reportGetTokenFailed(failCode: String?) {
        val data = mutableMapOf<String, Any?>()
        data["result"] = "fail"
        failCode?.let {
            data["fail_code"] = it
        }
        reportStatusEvent(StatusAction.REQUEST_TOKEN_RESULT, data)
    }

    fun reportCashierClose(stage: String) {
        val data = mutableMapOf<String, Any?>()
        data["stage"] = stage
        reportEvent(
            "pay_platform_close",
            data
        )
    }

    /**
     * A null selected pay type is sent as "". Fold detail and the QR channel come from the last
     * setCurrentCashierStatues call.
     */
    fun reportCashierShow(showType: ShowType) {
        val data = mutableMapOf<String, Any?>()
        data["page"] = PageAction.CASHIER_SHOW.value
        data["select_type"] = currentSelectPayType ?: ""
        data["show_type"] = showType.value
        data["actual_fold_detail"] = firstActualFoldDetail
        qrCodeSupportChannel?.let {
            it.channel?.let {
                data["pay_type_name"] = it
            }
        }
        reportEvent("pay_platform_view", data)
    }

    /**
     * Each null argument is left out of the event, and only the page marker is always sent.
     */
    fun reportCashierLoaded(
        all: Boolean?, x: Int?, y: Int?, ab: Int?
    ) {
        reportEvent(
            "pay_platform_view", mutableMapOf<String, Any?>().apply {
                this["page"] = PageAction.CASHIER_LOADED.value
                all?.let {
                    this["if_button_all"] = it
                }
                x?.let {
                    this["show_button_x"] = it
                }
                y?.let {
                    this["show_button_y"] = it
                }
                ab?.let {
                    this["if_reload"] = it
                }
            }
        )
    }

    fun reportLeaveCashierConfirmShow() {
        reportEvent("pay_platform_leave_view")
    }

    /**
     * action.value is sent under "click" on the leave-confirm event.
     */
    fun reportLeaveConfirmClick(action: LeaveCashierClickAction) {
        val data = mutableMapOf<String, Any?>()
        data["click"] = action.value
        reportEvent("pay_platform_leave_click", data)
    }
    
    /**
     * Writes "status" into the caller's map, replacing any existing key of that name. When no map
     * is given, the default builds a new empty one on every call.
     */
    private fun reportStatusEvent(
        action: StatusAction,
        data: MutableMap<String, Any?> = mutableMapOf()
    ) {
        data["status"] = action.value
        reportEvent("pay_platform_status", data)
    }

    /**
     * Works like reportStatusEvent but sets "click" and sends the event as pay_platform_click.
     */
    private fun reportClickEvent(
        action: ClickAction,
        data: MutableMap<String, Any?> = mutableMapOf()
    ) {
        data["click"] = action.value
        reportEvent("pay_platform_click", data)
    }

}
