/*
 * Runs the in-game payment flow for the signed-in account. pay checks the host activity and
 * account match, then runs checkState, where accounts of type 3 must bind a phone and log in
 * again. It then runs checkRealName, checks the parameters, asks the server which pay platforms
 * are open and starts SdkActivity with a pay screen built from the answer. payWithAccount creates
 * an order on a given URL, and payWithPlat takes an order that is already encoded; both send type
 * 2 to a WebView and types 1 and 3 to Alipay on a background task. Almost every member first
 * offers its call to the RuntimeDirector in m__m.
 */
package com.landaRen.sdk.platform.module.pay

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.torvinor.module.platform.AccountMismatchChecker
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.http.SimpleSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.callback.AbstractCloudPayPlatformCallback
import com.landaRen.sdk.platform.callback.BindCallback
import com.landaRen.sdk.platform.callback.CloudPayCallback
import com.landaRen.sdk.platform.callback.PayCallback
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.CheckPayWayEntity
import com.landaRen.sdk.platform.entity.CreateOrderEntity
import com.landaRen.sdk.platform.entity.GamePayEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.webclient.WXPayWebClient
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.WebViewManager
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import org.json.JSONObject
import util.EmptyArgs

/**
 * 支付模块管理类
 */
class PayManager private constructor() {

    /**
     * Collects the names of missing required parameters, each followed by the "、" separator. Only
     * productName is checked, so the result is either empty or "productName、". pay treats any
     * non-empty result as a failure and puts it into the message it reports.
     */
    fun checkPayParams(productName: String?): String {
        // When a RuntimeDirector is stored in m__m and claims index 20, the call and its arguments
        // are forwarded to it and its result is returned in place of the body. Most members of
        // this class and of its nested objects open with the same guard, each under its own index.
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(20)) {
            return errorMsg.invocationDispatch(20, this, arrayOf<Any?>(productName)) as String
        }
        var tips = ""
        if (TextUtils.isEmpty(productName)) {
            tips += "productName、"
        }

        return tips

    }

    /**
     * Holds the one PayManager this code creates. It is built when PayHolder is first initialised,
     * and the private constructor keeps other classes from making more.
     */
    object PayHolder {
        private val holder = PayManager()
        fun getHolder(): PayManager {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(0)) {
                return errorMsg.invocationDispatch(0, this, EmptyArgs.EMPTY) as PayManager
            }
            return PayHolder.holder
        }
    }

    companion object {
        /**
         * Shared, writable hook read by every guard in the class. While it is null, each guarded
         * body runs as written.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Read from PayHolder once, when the companion is initialised. The getter can still be
         * redirected under index 0 before it returns the stored field.
         */
        @get:JvmName("instanceProperty")
        val instance: PayManager = PayHolder.getHolder()
            get() {
                var errorMsg: RuntimeDirector? = m__m
                if (errorMsg != null && errorMsg.isRedirect(0)) {
                    return errorMsg.invocationDispatch(0, this, EmptyArgs.EMPTY) as PayManager
                }
                return field
            }

        /** The same instance, in the call form most callers use. */
        @JvmStatic
        fun getInstance(): PayManager = instance
    }

    /**
     * PayCallback of the most recent flow. checkState, payWithPlat and payWithAccount overwrite
     * it, and the callback(...) dispatcher reports to it. Because there is a single manager,
     * starting a second payment replaces the listener of the first.
     */
    var callback: PayCallback? = null
        get() {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(0)) {
                return errorMsg.invocationDispatch(0, this, EmptyArgs.EMPTY) as? PayCallback
            }
            return field
        }
        set(value) {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(1)) {
                errorMsg.invocationDispatch(1, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Login-verify data from a type 3 account that bound a phone in checkState, converted with
     * toMap. It is passed to every onSuccess that this class reports. In the shown code it is only
     * assigned on that bind path and starts empty.
     */
    var updateUserData: Map<String, Any> = emptyMap()
        get() {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(2)) {
                return errorMsg.invocationDispatch(2, this, EmptyArgs.EMPTY) as Map<String, Any>
            }
            return field
        }
        set(value) {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(3)) {
                errorMsg.invocationDispatch(3, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    // 缓存上次的订单id
    var lastOrderId: String = ""
        get() {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(4)) {
                return errorMsg.invocationDispatch(4, this, EmptyArgs.EMPTY) as String
            }
            return field
        }
        /**
         * Only this class writes the value: pay clears it at the start of every call and
         * cacheLastOrderId stores a new id. Readers outside see it through the getter.
         */
        private set


    /**
     * Stores the id of an order so it can be read later through lastOrderId. The next call to pay
     * clears it again.
     */
    fun cacheLastOrderId(orderId: String) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(5)) {
            errorMsg.invocationDispatch(5, this, arrayOf<Any?>(orderId))
            return
        }
        lastOrderId = orderId
    }

    /**
     * Reports one outcome for pay_type by checking the texts in a fixed order: success, cancel,
     * failure, unknown. The first text that is neither null nor empty decides, and the rest are
     * ignored. If all four are empty, or callback is null, nothing is reported. Example:
     * callback(2, successInfo = "", cancelInfo = "x") calls onCancel(2, "x").
     */
    fun callback(
        pay_type: Int,
        successInfo: String? = "",
        cancelInfo: String? = "",
        failInfo: String? = "",
        unknownInfo: String? = "",
        failCode: Int? = null,
    ) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(16)) {
            errorMsg.invocationDispatch(
                16,
                this,
                arrayOf<Any?>(pay_type, successInfo, cancelInfo, failInfo, unknownInfo, failCode)
            )
            return
        }
        if (!successInfo.isNullOrEmpty()) {
            // A success also carries updateUserData, so the listener gets any account data
            // refreshed during the guest bind.
            callback?.onSuccess(pay_type, successInfo, updateUserData)
        } else if (!cancelInfo.isNullOrEmpty()) {
            callback?.onCancel(pay_type, cancelInfo)
        } else if (!failInfo.isNullOrEmpty()) {
            // A failure with a failCode goes to onFailedWithCode; without one it falls back to the
            // plain onFailed.
            failCode?.let {
                callback?.onFailedWithCode(pay_type, it, failInfo)
            } ?: callback?.onFailed(pay_type, failInfo)
        } else if (!unknownInfo.isNullOrEmpty()) {
            callback?.onUnknown(unknownInfo)
        }
    }


    /**
     * Runs method only once the current account is confirmed as real-name verified. Otherwise the
     * flow ends through payCallback.onCancel with pay type 0. With passport enabled, the passport
     * platform does the check and any dialog. Without it, the account is refreshed through
     * autoLogin and RealNameManager opens its own dialog when the account is not verified.
     */
    private fun checkRealName(payCallback: PayCallback?, method: () -> Unit) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(18)) {
            errorMsg.invocationDispatch(18, this, arrayOf<Any?>(payCallback, method))
            return
        }
        // The passport branch returns at once. Its callbacks alone decide whether method runs, so
        // the autoLogin path below is never reached in this case.
        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.checkRealName(
                ComboApplication.getCurrentActivity(),
                object : ICheckRealNameCallback {
                    override fun onStart() {
                        var errorMsg: RuntimeDirector? = m__m
                        if (errorMsg != null && errorMsg.isRedirect(0)) {
                            errorMsg.invocationDispatch(0, this, EmptyArgs.EMPTY)
                            return
                        }
                        // Tracks and logs that verification began. It neither continues nor stops
                        // the payment; onSuccess, onFailed or onCancel does that.
                        MDKInternalTracker.traceRealName(
                            1, 16
                        )
                        MDKKibanaReport.payModuleKibanaReport(
                            "pay_check_before_start",
                            mapOf("msg" to "pay check need real name verify")
                        )
                    }

                    override fun onSuccess() {
                        var errorMsg: RuntimeDirector? = m__m
                        if (errorMsg != null && errorMsg.isRedirect(1)) {
                            errorMsg.invocationDispatch(1, this, EmptyArgs.EMPTY)
                            return
                        }
                        MDKInternalTracker.traceRealName(
                            1, 17
                        )
                        // InitManager is told about the verified uid before the payment resumes,
                        // so the real-name listeners hear about it first.
                        InitManager.callRealNameCallback(
                            MDKAccountManager.getCurrentAccount()?.uid
                        )
                        method()
                    }

                    override fun onFailed(code: Int, msg: String) {
                        var errorMsg: RuntimeDirector? = m__m
                        if (errorMsg != null && errorMsg.isRedirect(
                                3
                            )
                        ) {
                            errorMsg.invocationDispatch(
                                3,
                                this,
                                arrayOf<Any?>(code, msg)
                            )
                            return
                        }
                        MDKInternalTracker.traceRealName(
                            1, 18
                        )
                        MDKKibanaReport.payModuleKibanaReport(
                            "pay_check_before_start", mapOf(
                                "msg" to "pay check refresh account failed",
                                "error_code" to code,
                                "error_msg" to msg
                            )
                        )
                        // For an invalid token, TokenInvalidAction shows the passport message for
                        // the code. The payment is cancelled in every failure case, not only this
                        // one.
                        if (PassportBridge.isTokenInvalid(code)) {
                            TokenInvalidAction.invoke(
                                MDKConfig.getInstance().activity,
                                PassportBridge.toastMessage(code, msg),
                                callback = null
                            )
                        }
                        payCallback?.onCancel(
                            0,
                            "mdk pay cancel:check verify request error"
                        )
                    }

                    override fun onCancel() {
                        var errorMsg: RuntimeDirector? = m__m
                        if (errorMsg != null && errorMsg.isRedirect(2)) {
                            errorMsg.invocationDispatch(2, this, EmptyArgs.EMPTY)
                        } else {
                            MDKInternalTracker.traceRealName(
                                1, 18
                            )
                            payCallback?.onCancel(
                                0,
                                "用户取消实名认证"
                            )
                        }
                    }

                })
            return
        }

        // A missing account, uid or token is sent as an empty string, so the request is still made
        // and the server decides the outcome.
        val account = MDKAccountManager.getCurrentAccount()
        val uid = account?.uid
        val token = account?.token
        AccountService.autoLogin(
            hashMapOf(
                "uid" to (uid ?: ""),
                "token" to (token ?: "")
            )
        )
            .subscribe(object : SimpleSubscriber<PhoneLoginEntity>() {


                override fun call(loginEntity: PhoneLoginEntity?) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(0)) {
                        errorMsg.invocationDispatch(
                            0,
                            this,
                            arrayOf<Any?>(loginEntity)
                        )
                        return
                    }
                    // A null login result is treated like a timeout: a toast is shown and the
                    // payment is cancelled.
                    if (loginEntity == null) {
                        ToastUtils.show(MDKTools.getString("network_time_out"))
                        payCallback?.onCancel(
                            0,
                            "mdk pay cancel:check verify request error"
                        )
                        return
                    }
                    // A verified account goes on to method at once, with no dialog.
                    if (loginEntity.account.isRealName()) {
                        method()
                    } else {
                        MDKKibanaReport.payModuleKibanaReport(
                            "pay_check_before_start",
                            mapOf("msg" to "pay check need real name verify")
                        )
                        // The dialog uses a close notice and cancel label written for payment. Its
                        // success resumes the payment through method, and its failure cancels it.
                        RealNameManager.getInstance().open(false,
                            MDKTools.getString("realname_pay_close_notice"),
                            MDKTools.getString("cancel"), object : RealNameCallback {
                                override fun onSuccess() {
                                    var errorMsg: RuntimeDirector? = m__m
                                    if (errorMsg != null && errorMsg.isRedirect(
                                            1
                                        )
                                    ) {
                                        errorMsg.invocationDispatch(
                                            1,
                                            this,
                                            EmptyArgs.EMPTY
                                        )
                                        return
                                    }
                                    InitManager.callRealNameCallback(
                                        MDKAccountManager.getCurrentAccount()?.uid
                                    )
                                    method()
                                }

                                override fun onFailed() {
                                    var errorMsg: RuntimeDirector? = m__m
                                    if (errorMsg != null && errorMsg.isRedirect(
                                            0
                                        )
                                    ) {
                                        errorMsg.invocationDispatch(
                                            0,
                                            this,
                                            EmptyArgs.EMPTY
                                        )
                                        return
                                    }
                                    payCallback?.onCancel(
                                        0,
                                        "用户取消实名认证"
                                    )
                                }
                            }, 4)
                    }
                }

                // For an APIException the error is logged first. Code -210 with a describe text
                // goes to TokenInvalidAction, and any other code shows the timeout toast. Other
                // throwables are only printed. Every path then cancels the payment.
                override fun onError(e: Throwable?) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(1)) {
                        errorMsg.invocationDispatch(1, this, arrayOf<Any?>(e))
                        return
                    }
                    if (e is APIException) {
                        MDKKibanaReport.payModuleKibanaReport(
                            "pay_check_before_start", mapOf(
                                "msg" to "pay check refresh account error",
                                "error_code" to e.code,
                                "error_msg" to e.message
                            )

                        )
                        when (e.code) {
                            -210 -> {
                                e.describe?.let {

                                    TokenInvalidAction.invoke(
                                        MDKConfig.getInstance().activity,
                                        it,
                                        callback = null
                                    )
                                }
                            }
                            else -> {
                                ToastUtils.show(MDKTools.getString("network_time_out"))
                            }
                        }
                    } else {
                        e?.printStackTrace()
                    }
                    payCallback?.onCancel(
                        0,
                        "mdk pay cancel:check verify request error"
                    )
                }
            })
    }

    /**
     * Makes payCallback the shared callback, then checks that the SDK is initialised and an
     * account is logged in, failing with pay type 0 when either is missing. Accounts of type 3,
     * logged as "guest pay", must bind a phone and pass a new login verify before method runs. All
     * other accounts run method at once.
     */
    private fun checkState(payCallback: PayCallback?, method: () -> Unit) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(17)) {
            errorMsg.invocationDispatch(17, this, arrayOf<Any?>(payCallback, method))
            return
        }
        // This is set before any check, so even a payment that fails here leaves this callback as
        // the shared one.
        this.callback = payCallback
        if (!InitManager.isInit()) {
            payCallback?.onFailed(0, "请先初始化")
            LogUtils.e("未初始化")
            return
        }
        if (MDKAccountManager.getCurrentAccount() == null) {
            payCallback?.onFailed(0, "请先登录")
            ToastUtils.show(MDKTools.getString("login_first"))
            return
        }

        if (MDKAccountManager.getCurrentAccount()?.type == 3) {
            MDKKibanaReport.payModuleKibanaReport(
                "pay_check_before_start",
                mapOf("msg" to "pay check guest pay")
            )

            BindManager.getInstance().guestBindPhone(object : BindCallback {
                override fun onSuccess(accountId: String?, uid: String?, token: String?) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(
                            0
                        )
                    ) {
                        errorMsg.invocationDispatch(
                            0,
                            this,
                            arrayOf<Any?>(accountId, uid, token)
                        )
                        return
                    }

                    // The uid and token from the bind are verified as a non-guest login, which
                    // moves the session to the bound account. The verify result is kept in
                    // updateUserData for later success reports.
                    val loginInfoJsonObject = JSONObject()
                    loginInfoJsonObject.put("uid", uid)
                    loginInfoJsonObject.put("token", token)
                    loginInfoJsonObject.put("guest", false)
                    ComboLoginManager.loginVerify(loginInfoJsonObject,
                        object : ComboLoginManager.IComboLoginVerifyCallback {
                            override fun onSuccess(verifyEntity: PlatformApiServer.LoginVerifyEntity) {
                                var errorMsg: RuntimeDirector? = m__m
                                if (errorMsg != null && errorMsg.isRedirect(
                                        0
                                    )
                                ) {
                                    errorMsg.invocationDispatch(
                                        0,
                                        this,
                                        arrayOf<Any?>(verifyEntity)
                                    )
                                    return
                                }
                                updateUserData = verifyEntity.toMap()
                                method()
                            }

                            override fun onFailed(code: Int, message: String) {
                                var errorMsg: RuntimeDirector? = m__m
                                if (errorMsg != null && errorMsg.isRedirect(
                                        1
                                    )
                                ) {
                                    errorMsg.invocationDispatch(
                                        1,
                                        this,
                                        arrayOf<Any?>(code, message)
                                    )
                                    return
                                }
                                // A failed verify after a successful bind is a failure, not a
                                // cancel, and the server's code and message are only logged.
                                payCallback?.onFailed(
                                    0,
                                    "游戏切换账号失败",
                                )
                                MDKKibanaReport.payModuleKibanaReport(
                                    "pay_check_before_start",
                                    mapOf("msg" to "pay check guest pay,bind failed,server response $code,$message")
                                )
                            }
                        })
                }

                override fun onFailed(error: String?) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(1)) {
                        errorMsg.invocationDispatch(1, this, arrayOf<Any?>(error))
                        return
                    }
                    // If the bind fails or is abandoned, the payment is reported as cancelled.
                    payCallback?.onCancel(
                        0, "游客账号取消绑定"
                    )
                }
            }, MDKTools.getString("pay_bind_notice"))
        } else {
            method()
        }
    }

    /**
     * Asks the server (url id avaliablePayWays) which platforms the current account can use for
     * CNY in CHN, and turns them into pay type codes: weixin gives 2, alipay gives 1, and alipay
     * whose first pay type is pcredit gives 1 and 3. action gets true only when at least one code
     * was found. Example: [alipay(pcredit), weixin] gives {1, 3, 2} and true.
     */
    internal fun getPayWay(action: (Boolean, Set<Int>, CheckPayWayEntity) -> Unit) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(19)) {
            errorMsg.invocationDispatch(19, this, arrayOf<Any?>(action))
            return
        }
        // With no account logged in, both values are null and are sent as null inside who.
        val token = MDKAccountManager.getCurrentAccount()?.token
        val account = MDKAccountManager.getCurrentAccount()?.uid
        val orderParams = HashMap<String, Any>()
        orderParams["game"] = MDKConfig.getInstance().gameConfig.gameKey
        orderParams["who"] =
            hashMapOf("token" to token, "account" to account)
        orderParams["country"] = "CHN"
        orderParams["currency"] = "CNY"
        orderParams["client_type"] = SDKInfo.getClientType()
        ComboNetClient.default().requestWithUrlId("avaliablePayWays")
            .withRequestConfig {
                var errorMsg: RuntimeDirector? = m__m
                if (errorMsg != null && errorMsg.isRedirect(0)) {
                    return@withRequestConfig errorMsg.invocationDispatch(
                        0,
                        this,
                        arrayOf<Any?>(it)
                    ) as OkHttpRequestBuilder
                }
                it.post(orderParams)
            }.enqueue(object : ComboResponseCallback<CheckPayWayEntity>() {
                override fun onSuccess(data: CheckPayWayEntity?) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(0)) {
                        errorMsg.invocationDispatch(
                            0,
                            this,
                            arrayOf<Any?>(data)
                        )
                        return
                    }
                    val payTypeGroup = mutableSetOf<Int>()
                    data?.let { checkPayWay ->
                        checkPayWay.payPlats.forEach {
                            if (it.name == "weixin") {
                                payTypeGroup.add(2)

                            } else if (it.name == "alipay") {
                                payTypeGroup.add(1)
                                if (it.payTypes.isNotEmpty() && it.payTypes[0].name == "pcredit") {
                                    payTypeGroup.add(3)
                                }
                            }
                        }
                        // A response listing only unknown platforms still gives false, but it
                        // passes the real entity rather than a blank one.
                        if (payTypeGroup.isEmpty()) {
                            action(false, payTypeGroup, checkPayWay)
                        } else {
                            action(true, payTypeGroup, checkPayWay)
                        }
                    } ?: run {
                        // A null body gives false, an empty set and a blank CheckPayWayEntity.
                        action(false, payTypeGroup, CheckPayWayEntity())
                    }
                }

                override fun onFailure(code: Int, t: Throwable) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(1)) {
                        errorMsg.invocationDispatch(
                            1,
                            this,
                            arrayOf<Any?>(code, t)
                        )
                        return
                    }
                    // On a network or server failure the caller gets the same shape as for an
                    // empty answer, so pay reports one message for both.
                    action(false, setOf(), CheckPayWayEntity())
                }
            })


    }

    /**
     * 连接服务器生成订单
     */
    private fun createOrder(
        url: String,
        activity: Activity,
        appKey: String,
        token: String,
        account: String,
        gameBiz: String,
        region: String,
        clientType: Int,
        device: String,
        extraParam: String?,
        paPlat: Int,
        currency: String,
        amount: Int,
        goodsId: String?,
        goodsTitle: String?,
        deliveryUrl: String?,
        note: String?,
        isHuaBei: Boolean,
        flag: Boolean = false,
        priceTier: String?,
        callback: CloudPayCallback?,
    ) {
        // Signs and posts an order to url, then hands the server's answer to dealCreateOrderMsg.
        // The body is {who, order, sign}, and only order is signed with appKey. A failed request
        // is reported to callback with the HTTP code and the throwable's message.
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(13)) {
            errorMsg.invocationDispatch(
                13,
                this,
                arrayOf<Any?>(
                    url,
                    activity,
                    appKey,
                    token,
                    account,
                    gameBiz,
                    region,
                    clientType,
                    device,
                    extraParam,
                    paPlat,
                    currency,
                    amount,
                    goodsId,
                    goodsTitle,
                    deliveryUrl,
                    note,
                    isHuaBei,
                    flag,
                    priceTier,
                    callback
                )
            )
            return
        }
        // Every paPlat other than 2 is sent as alipay, including 3. Credit payment is chosen by
        // isHuaBei alone. Example: paPlat 3 with isHuaBei true gives pay_plat "alipay" and
        // pay_type "pcredit".
        val payPlat = when (paPlat) {
            1 -> "alipay"
            2 -> "weixin"
            else -> "alipay"
        }

        val who = hashMapOf(
            "account" to account, "token" to token
        )
        // account fills both account and uid. client_type is forced to 5 for weixin, and every
        // other platform uses the caller's clientType.
        val order = hashMapOf<String, Any?>(
            "account" to account,
            "pay_plat" to payPlat,
            "pay_type" to if (isHuaBei) "pcredit" else "",
            "country" to "CHN",
            "currency" to currency,
            "amount" to amount,
            "game" to gameBiz,
            "region" to region,
            "uid" to account,
            "goods_title" to goodsTitle,
            "goods_id" to goodsId,
            "client_type" to if (payPlat == "weixin") 5 else clientType,
            "device" to device,
            "note" to note,
            "channel_id" to 1,
            "delivery_url" to deliveryUrl
        )
        // price_tier is added only when it is not empty, and before the signature, so it is
        // covered by sign.
        if (priceTier.isNullOrEmpty().not()) {
            order["price_tier"] = priceTier!!
        }

        val orderParams = HashMap<String, Any>()
        orderParams["who"] = who
        orderParams["order"] = order
        // The signature is taken over the finished order map, so any field added to order after
        // this line would not be covered.
        orderParams["sign"] = Tools.sign(order, appKey)
        ComboNetClient.default().requestUrl(url)
            .withRequestConfig {
                var errorMsg: RuntimeDirector? = m__m
                if (errorMsg != null && errorMsg.isRedirect(0)) {
                    return@withRequestConfig errorMsg.invocationDispatch(
                        0,
                        this,
                        arrayOf<Any?>(it)
                    ) as OkHttpRequestBuilder
                }
                it.post(orderParams)
            }.enqueue(object :
                ComboResponseCallback<CreateOrderEntity>() {
                override fun onSuccess(data: CreateOrderEntity?) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(
                            0
                        )
                    ) {
                        errorMsg.invocationDispatch(
                            0,
                            this,
                            arrayOf<Any?>(data)
                        )
                        return
                    }
                    // The answer goes on with the caller's original paPlat, not the mapped
                    // platform name, so dealCreateOrderMsg still tells 1 and 3 apart.
                    dealCreateOrderMsg(activity, paPlat, isHuaBei, data, callback)
                }

                override fun onFailure(code: Int, t: Throwable) {
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(
                            1
                        )
                    ) {
                        errorMsg.invocationDispatch(
                            1,
                            this,
                            arrayOf<Any?>(code, t)
                        )
                        return
                    }
                    // The throwable's message is used, or its toString when the message is null.
                    callback?.onFailedWithCode(paPlat, code, t.message ?: t.toString())
                }
            })
    }

    /**
     * Starts payment for a created order. Type 2 loads the encoded order as a URL in the shared
     * WebView, with WXPayWebClient and a fixed Referer header. Types 1 and 3 pass it to
     * startAliPay. Any other paPlat starts nothing and reports nothing.
     */
    private fun dealCreateOrderMsg(
        activity: Activity,
        paPlat: Int,
        isHuaBei: Boolean,
        data: CreateOrderEntity?,
        callback: PayCallback?,
    ) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(14)) {
            errorMsg.invocationDispatch(
                14,
                this,
                arrayOf<Any?>(activity, paPlat, isHuaBei, data, callback)
            )
            return
        }
        when (paPlat) {
            2 -> {
                val webView = WebViewManager.getInstance().getWebView(activity)
                webView?.webViewClient = WXPayWebClient(activity)
                val header = HashMap<String, String>()
                header["Referer"] = "https://platform.example"
                val encodeOrder = data?.encodeOrder
                // Without an encoded order, type 2 fails with "create order failed" and nothing is
                // loaded.
                if (encodeOrder == null) {
                    callback?.onFailed(paPlat, "create order failed")
                    return
                }
                webView?.loadUrl(encodeOrder, header)
            }
            1, 3 -> startAliPay(
                activity,
                data?.encodeOrder,
                isHuaBei,
                callback
            )
        }
    }

    /**
     * Runs the Alipay SDK call on an AsyncTask, because PayTask.payV2 blocks until the user
     * finishes. The result is delivered back on the main thread.
     */
    private fun startAliPay(
        activity: Activity, content: String?, isHuaBei: Boolean,
        callback: PayCallback?,
    ) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(15)) {
            errorMsg.invocationDispatch(
                15,
                this,
                arrayOf<Any?>(activity, content, isHuaBei, callback)
            )
            return
        }
        val aliPayAsyncTask = AliPayAsyncTask(activity, isHuaBei, callback)
        aliPayAsyncTask.execute(content)
    }

    /**
     * An inner class, so onPostExecute can read the manager's current updateUserData when it
     * reports a success.
     */
    inner class AliPayAsyncTask(
        private val activity: Activity,
        private val isHuaBei: Boolean, private val callback: PayCallback?,
    ) : AsyncTask<String?, String, AliPayResult>() {

        override fun doInBackground(vararg params: String?): AliPayResult {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(0)) {
                return errorMsg.invocationDispatch(
                    0,
                    this,
                    arrayOf<Any?>(params)
                ) as AliPayResult
            }
            // payV2 takes the encoded order string, the first argument of execute, and returns the
            // SDK's result map, which AliPayResult wraps.
            val alipay = PayTask(activity)
            val result = alipay.payV2(params[0], true)
            return AliPayResult(result)
        }

        /**
         * Runs on the main thread and reports pay type 3 when isHuaBei is set, otherwise 1. Cancel
         * is checked before success, and anything else counts as failure, with the result's
         * toString as the message. A null result reports nothing.
         */
        override fun onPostExecute(result: AliPayResult?) {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(1)) {
                errorMsg.invocationDispatch(
                    1,
                    this,
                    arrayOf<Any?>(result)
                )
                return
            }
            super.onPostExecute(result)
            if (result == null) {
                return
            }
            if (result.isCancel()) {
                callback?.onCancel(
                    if (isHuaBei) {
                        3
                    } else {
                        1
                    }, result.toString()
                )
            } else {
                if (result.isSuccess()) {
                    callback?.onSuccess(
                        if (isHuaBei) 3 else 1,
                        result.toString(),
                        updateUserData
                    )
                } else {
                    callback?.onFailed(
                        if (isHuaBei) 3 else 1,
                        result.toString()
                    )
                }
            }
        }
    }

    /**
     * The close request is forwarded only while the cloud pay platform is in use.
     */
    fun closePayPlatform() {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(11)) {
            errorMsg.invocationDispatch(11, this, EmptyArgs.EMPTY)
            return
        }
        if (didUsePayPlatFormForCloud()) {
            ComboInternal.payPlatformInternal()?.closePayPlatform()
        }
    }

    /**
     * Returns false when ComboInternal has no pay platform, so callers then take the local payment
     * path.
     */
    fun didUsePayPlatFormForCloud(): Boolean {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(10)) {
            return errorMsg.invocationDispatch(10, this, EmptyArgs.EMPTY) as Boolean
        }
        return ComboInternal.payPlatformInternal()?.didUsePayPlatFormForCloud() ?: false
    }

    /**
     * Delegates without checking whether the cloud platform is in use. If no pay platform exists,
     * nothing happens and callback is never called.
     */
    fun payForBuyGameItem(data: String, callback: AbstractCloudPayPlatformCallback) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(9)) {
            errorMsg.invocationDispatch(
                9,
                this,
                arrayOf<Any?>(data, callback)
            )
            return
        }
        ComboInternal.payPlatformInternal()?.startPayForBuyGameItem(data, callback)
    }

    /**
     * Returns true only when the cloud platform is in use and the payment was handed to it. false
     * tells the caller to pay by another route, and callback is not used in that case.
     */
    fun payWithPlatform(data: String, callback: AbstractCloudPayPlatformCallback): Boolean {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(8)) {
            return errorMsg.invocationDispatch(
                8,
                this,
                arrayOf<Any?>(data, callback)
            ) as Boolean
        }
        if (didUsePayPlatFormForCloud()) {
            ComboInternal.payPlatformInternal()?.startPayForCloud(data, callback)
            return true
        }

        return false
    }

    /**
     * Pays with an order that is already encoded in data and skips order creation. Type 2 loads
     * data as a URL in the WebView, and types 1 and 3 go to Alipay. If no WebView is available, or
     * paPlat is anything else, nothing happens and nothing is reported.
     */
    fun payWithPlat(
        activity: Activity, paPlat: Int, data: String, isHuaBei: Boolean,
        callback: CloudPayCallback,
    ) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(7)) {
            errorMsg.invocationDispatch(
                7,
                this,
                arrayOf<Any?>(activity, paPlat, data, isHuaBei, callback)
            )
            return
        }
        this.callback = callback
        when (paPlat) {
            2 -> {
                val webView = WebViewManager.getInstance().getWebView(activity)
                webView?.let {
                    it.webViewClient = WXPayWebClient(activity)
                    val header = HashMap<String, String>()
                    header["Referer"] = "https://platform.example"
                    it.loadUrl(data, header)
                }

            }
            1, 3 -> startAliPay(
                activity,
                data,
                isHuaBei,
                callback
            )
        }
    }

    /**
     * Stores callback as the shared one and creates an order in CNY, then the server's answer
     * starts the payment through dealCreateOrderMsg. The account checks that pay runs are skipped,
     * so the caller supplies the token and account.
     */
    fun payWithAccount(
        url: String,
        activity: Activity,
        appkey: String,
        token: String,
        account: String,
        gameBiz: String,
        region: String,
        clientType: Int,
        deviceId: String,
        payPlat: Int,
        isHuaBei: Boolean,
        amount: Int,
        goodsTitle: String?,
        goodsId: String?,
        goodsCtn: String?,
        extraParam: String?,
        deliveryUrl: String?,
        priceTier: String?,
        note: String?,
        callback: CloudPayCallback?,
    ) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(12)) {
            errorMsg.invocationDispatch(
                12,
                this,
                arrayOf<Any?>(
                    url,
                    activity,
                    appkey,
                    token,
                    account,
                    gameBiz,
                    region,
                    clientType,
                    deviceId,
                    payPlat,
                    isHuaBei,
                    amount,
                    goodsTitle,
                    goodsId,
                    goodsCtn,
                    extraParam,
                    deliveryUrl,
                    priceTier,
                    note,
                    callback
                )
            )
            return
        }
        this.callback = callback
        createOrder(
            url,
            activity,
            appkey,
            token,
            account,
            gameBiz,
            region,
            clientType,
            deviceId,
            extraParam,
            payPlat,
            "CNY",
            amount,
            goodsId,
            goodsTitle,
            deliveryUrl,
            note,
            isHuaBei,
            false,
            priceTier,
            callback
        )
    }

    /**
     * Main entry for a game purchase. After the host and account checks, each step is asynchronous
     * and runs the next only on success: checkState, checkRealName, the parameter check,
     * getPayWay, then SdkActivity. Any failure or cancel along the way goes to callback.
     */
    fun pay(
        amount: Int,
        productName: String?,
        productId: String?,
        productDesc: String?,
        orderId: String?,
        notifyUrl: String?,
        priceTier: String?,
        expend: String?,
        goodsPlat: String?,
        bizMeta: String?,
        callback: PayCallback?,
    ) {
        var errorMsg: RuntimeDirector? = m__m
        if (errorMsg != null && errorMsg.isRedirect(6)) {
            errorMsg.invocationDispatch(
                6,
                this,
                arrayOf<Any?>(
                    amount,
                    productName,
                    productId,
                    productDesc,
                    orderId,
                    notifyUrl,
                    priceTier,
                    expend,
                    goodsPlat,
                    bizMeta,
                    callback
                )
            )
            return
        }
        // Cleared first, so an id from an earlier payment never survives into this one.
        lastOrderId = ""
        if (MDKTools.isActivityEmpty()) {
            callback?.onFailed(0, "please init firest")
            return
        }

        // Stops if the account known to the host activity differs from the SDK's account, before
        // any state or callback is stored.
        if (AccountMismatchChecker.isMismatch(MDKConfig.getInstance().activity)) {
            callback?.onFailed(
                0, "account id mismatch"
            )
            return
        }


        checkState(payCallback = callback) {
            var errorMsg: RuntimeDirector? = m__m
            if (errorMsg != null && errorMsg.isRedirect(0)) {
                errorMsg.invocationDispatch(0, this, EmptyArgs.EMPTY)
                return@checkState
            }

            checkRealName(callback) {
                var director: RuntimeDirector? = m__m
                if (director != null && director.isRedirect(0)) {
                    director.invocationDispatch(0, this, EmptyArgs.EMPTY)
                    return@checkRealName
                }

                // productName is checked only after the real-name step. The non-null assertion on
                // productName further down relies on this check having passed.
                val errorMsg = checkPayParams(productName)
                if (!TextUtils.isEmpty(errorMsg)) {
                    callback?.onFailed(
                        0,
                        "支付参数为空，请检查，空参数名为：$errorMsg"
                    )
                    return@checkRealName
                }
                getPayWay { enable, payWay, payWayEntity ->
                    var errorMsg: RuntimeDirector? = m__m
                    if (errorMsg != null && errorMsg.isRedirect(0)) {
                        errorMsg.invocationDispatch(
                            0,
                            this,
                            arrayOf<Any?>(enable, payWay, payWayEntity)
                        )
                        return@getPayWay
                    }
                    // false covers a failed request, an empty answer and an answer with only
                    // unknown platforms alike.
                    if (!enable) {
                        callback?.onFailed(
                            0,
                            "获取支付方式失败"
                        )
                        return@getPayWay
                    }

                    val gamePayEntity = GamePayEntity(
                        amount = amount,
                        productName = productName!!,
                        productId = productId,
                        productDesc = productDesc,
                        orderId = orderId,
                        notifyUrl = notifyUrl,
                        expend = expend,
                        goodsPlat = goodsPlat,
                        bizMeta = bizMeta,
                    )

                    // SdkActivity gets the pay screen's class name in "model", with the order, the
                    // allowed pay type codes, the full platform entity and the price tier as
                    // extras.
                    val intent = Intent(MDKConfig.getInstance().activity, SdkActivity::class.java)
                            .putExtra("model", "com.landaRen.sdk.platform.module.pay.PayActivity")
                            .putExtra("pay", gamePayEntity)
                            .putExtra("pay_types", payWay.toIntArray())
                            .putExtra("pay_way_entity", payWayEntity)
                            .putExtra("price_tier", priceTier)
                    // NEW_TASK lets the start succeed from any Context, and CLEAR_TOP closes
                    // activities above an existing instance rather than stacking another.
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    MDKConfig.getInstance().activity.startActivity(intent)
                }
            }
        }

    }
}
