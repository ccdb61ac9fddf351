/*
 * Runs one payment attempt from the game's request up to the cashier. startPay records a lifecycle
 * id and amount, then rejects a missing activity or a mismatched account. It then starts the web
 * preload and runs checkState, checkRealName and startCreateOrderFlow as nested callbacks, so each
 * step starts only after the one before it passes. Subclasses build the order request in
 * gatherCreateOrderInfo. startCreateOrderRequest subscribes to it on the main thread and may stop
 * at a notice-amount alert in executePayLimit. The created order then goes to realPay, which
 * configures the cashier and opens it. Results come back through one IInvokeCallback, and
 * PayPlatformHandler holds the shared lifecycle id, amount and loading dialog.
 */
package com.torvinor.module.pay.platform.impl.pay

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.PayPlatformHandler
import com.torvinor.module.pay.platform.PayPlatformTracker
import com.torvinor.module.pay.platform.api.IPayExecutor
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.torvinor.module.platform.AccountMismatchChecker
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.http.SimpleSubscriber
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import com.landaren.sdk.payplatform.Lasion
import com.landaren.sdk.payplatform.caller.CustomPayInfo
import com.landaren.sdk.payplatform.caller.LasionOrderInfo
import com.landaren.sdk.payplatform.enum_.PayFromType
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * payFromType tags every tracker event and report sent from this class. It also picks the
 * processor that initCashierConfig reads, and it decides whether a token-invalid error during
 * order creation only reports the failure (cloud types) or runs the token-invalid flow.
 */
abstract class AbstractPayExecutor(@JvmField val payFromType: String) : IPayExecutor {

    /**
     * Public entry point. It passes every argument unchanged to startPayFlowInner, so all checks
     * and tracking happen there.
     */
    override fun startPay(
        amount: Int?,
        gameProductId: String?,
        currency: String?,
        productName: String?,
        productDesc: String?,
        expend: String?,
        notifyUrl: String?,
        priceTier: String?,
        goodsPlat: String?,
        bizMeta: String?,
        callback: IInvokeCallback
    ) {
        startPayFlowInner(
            amount,
            gameProductId,
            currency,
            productName,
            productDesc,
            expend,
            notifyUrl,
            priceTier,
            goodsPlat,
            bizMeta,
            callback
        )
    }

    // Stores the current uid under today's date
    internal fun updatePayLimitRecord(shouldLimit: Boolean) {
        ComboLog.d("updatePayLimitRecord -->$shouldLimit")
        // With shouldLimit false nothing is read or written.
        if (!shouldLimit) return

        // The day key is eight digits, and the fixed locale keeps it the same whatever the device
        // language. The stored value is a JSON object that maps each day key to an array of uids.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val date = simpleDateFormat.format(Date(System.currentTimeMillis()))
        val format: String? =
            PreferenceTools.getString(MDKConfig.getInstance().activity, "mihoyo_pay_limit_tips_key")

        var jsonObj = JSONObject()
        var jsonArr = JSONArray()

        // When the preference is empty or missing, both containers stay new and empty, so the
        // first write holds only today's key with the current uid.
        if (!TextUtils.isEmpty(format)) {
            var te: JSONException? = null
            try {
                jsonObj = JSONObject(format)
                // org.json throws JSONException when today's key is absent. jsonObj already holds
                // the parsed object by then, so earlier days survive and jsonArr stays the empty
                // array. If the text itself fails to parse, jsonObj also stays empty.
                jsonArr = jsonObj.getJSONArray(date)
                for (i in 0 until jsonArr.length()) {
                    // Returns early when today's array already has the uid, so a uid is stored at
                    // most once per day.
                    if (jsonArr.get(i) == MDKAccountManager.getCurrentAccount()?.uid) {
                        return
                    }
                }
            } catch (e: JSONException) {
                // The exception is only logged afterwards, and the code falls through to write
                // today's entry anyway.
                te = e
            }
            te?.let {
                ComboLog.d("updatePayLimitRecord get array json exception", it)
            }
        }
        try {
            jsonArr.put(MDKAccountManager.getCurrentAccount()?.uid)
            // put replaces today's array with the grown one and keeps every other day as it was.
            // Nothing here removes old days.
            jsonObj.put(date, jsonArr)
            PreferenceTools.saveString(
                MDKConfig.getInstance().activity, "mihoyo_pay_limit_tips_key", jsonObj.toString()
            )
        } catch (e: JSONException) {
            ComboLog.d("updatePayLimitRecord save array json exception", e)
        }
    }

    /**
     * Returns the names of missing parameters, each followed by "、". An empty string means nothing
     * is missing. Only productName is checked, so a blank productName returns "productName、".
     */
    fun checkPayParams(productName: String?): String {
        val checkParamStringBuffer = StringBuilder()
        if (TextUtils.isEmpty(productName)) {
            checkParamStringBuffer.append("productName、")
        }
        return checkParamStringBuffer.toString()
    }

    /**
     * Connects the subclass's order request to the cashier and maps each outcome to the game
     * callback. Success goes on to realPay and then to code 0. Order failures and payment failures
     * or cancels keep their own codes. A cancel at the notice-amount alert becomes -108. Both
     * order-stage failure paths also clear the preloaded web page.
     */
    internal fun startCreateOrderFlow(
        amount: Int?,
        gameProductId: String?,
        currency: String?,
        productName: String?,
        productDesc: String?,
        expend: String?,
        notifyUrl: String?,
        priceTier: String?,
        goodsPlat: String?,
        bizMeta: String?,
        iInvokeCallback: IInvokeCallback
    ) {
        startCreateOrderRequest(gatherCreateOrderInfo(
            currency,
            amount,
            gameProductId,
            productName,
            productDesc,
            notifyUrl,
            priceTier,
            expend,
            goodsPlat,
            bizMeta
        ), createOrderSuccess = { entity ->
            // 创建订单成功

            if (gameProductId.isNullOrEmpty()) {
                // An empty or null gameProductId reports the plain order event, and any other
                // value reports the vip order event.
                PayPlatformTracker.reportEvent("server_order_success", payFrom = payFromType)
            } else {
                PayPlatformTracker.reportEvent("server_vip_order_success", payFrom = payFromType)
            }

            realPay(
                productName,
                priceTier,
                entity,
                onPass = {
                    // 支付成功
                    iInvokeCallback.callback(0, "pay success")
                },
                onFailed = { code, msg ->
                    iInvokeCallback.callback(code, msg ?: "")
                },
                onCancelled = { code, msg ->
                    iInvokeCallback.callback(code, msg ?: "")
                }
            )
        }, createOrderFailed = { code, msg ->
            iInvokeCallback.callback(code, msg ?: "")
            clearPreloadWeb()
        }, createOrderCancel = { msg ->
            iInvokeCallback.callback(-108, msg ?: "")
            clearPreloadWeb()
        })
    }

    /**
     * Builds the order-creation request from the game's arguments. Note that the parameter order
     * differs from startPay: currency comes first here.
     */
    abstract fun gatherCreateOrderInfo(
        currency: String?,
        amount: Int?,
        gameProductId: String?,
        productName: String?,
        productDesc: String?,
        notifyUrl: String?,
        priceTier: String?,
        expend: String?,
        goodsPlat: String?,
        bizMeta: String?
    ): Observable<CreateOrderV2Entity>?

    private fun startPayFlowInner(
        amount: Int?,
        gameProductId: String?,
        currency: String?,
        productName: String?,
        productDesc: String?,
        expend: String?,
        notifyUrl: String?,
        priceTier: String?,
        goodsPlat: String?,
        bizMeta: String?,
        iInvokeCallback: IInvokeCallback
    ) {
        ComboLog.d("startPayFlow")
        // The id is the device id joined to a random UUID with "_", so each attempt gets a new
        // one. realPay later passes it to Lasion.startPay.
        PayPlatformHandler.currentPayLifeCycleId = "${SDKInfo.deviceId()}_${UUID.randomUUID()}"
        // A null amount is stored as 0.
        PayPlatformHandler.currentPayAmount = amount ?: 0

        PayPlatformTracker.reportEvent("game_sdk", payFrom = payFromType)
        // Rejections here return before startWebPreload runs, so there is no preloaded page to
        // clear.
        if (MDKTools.isActivityEmpty()) {
            iInvokeCallback.callback(
                -107,
                "mdk pay failed cause: please init firest.",
                MDKTools.getString("pay_failed_illegal_params")
            )
            return
        }
        if (AccountMismatchChecker.isMismatch(MDKConfig.getInstance().activity)) {
            iInvokeCallback.callback(
                -107,
                "mdk pay failed cause: account id mismatch.",
                MDKTools.getString("pay_failed_invalid_account")
            )
            return
        }
        // The preload starts before the remaining checks. Every later rejection in checkState,
        // checkRealName or order creation calls clearPreloadWeb.
        Lasion.startWebPreload(ComboApplication.getContext())
        // Order of gates: initialisation, login and guest binding first, then real-name
        // verification, then order creation. A gate that fails reports through iInvokeCallback and
        // never calls the next one.
        checkState(iInvokeCallback) {
            checkRealName(iInvokeCallback) {
                startCreateOrderFlow(
                    amount,
                    gameProductId,
                    currency,
                    productName,
                    productDesc,
                    expend,
                    notifyUrl,
                    priceTier,
                    goodsPlat,
                    bizMeta,
                    iInvokeCallback
                )
            }
        }
    }

    /**
     * Shows the loading dialog before subscribing. The dialog is closed by onError, by
     * executePayLimit when it shows an alert, or by realPay's delayed close after the cashier
     * opens.
     */
    fun startCreateOrderRequest(
        observable: Observable<CreateOrderV2Entity>?,
        createOrderSuccess: (CreateOrderV2Entity?) -> Unit,
        createOrderFailed: (Int, String?) -> Unit,
        createOrderCancel: (String?) -> Unit
    ) {
        ComboLog.d("startCreateOrderRequest")
        PayPlatformHandler.showLoading()
        PayPlatformTracker.reportEvent("create_channel_order", payFrom = payFromType)

        // Results are observed on the main thread because every handler below may show a toast, an
        // alert or other UI.
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            object : SimpleSubscriber<CreateOrderV2Entity>() {

                override fun showToast(msg: String?) {
                    ToastUtils.show(msg)
                }

                // A created order does not go straight to createOrderSuccess. executePayLimit may
                // first show the notice-amount alert, and declining it becomes createOrderCancel
                // with "cancel continue.".
                override fun call(entity: CreateOrderV2Entity?) {
                    ComboLog.d("startCreateOrderRequest call $entity")

                    executePayLimit(entity, {
                        createOrderSuccess.invoke(entity)
                    }, {
                        createOrderCancel.invoke("cancel continue.")
                    })
                }

                // APIException cases are checked in a fixed order: risk or AI alert,
                // goods-platform error, token invalid. Anything else, including non-API errors,
                // falls to the generic path at the end.
                override fun onError(e: Throwable?) {
                    ComboLog.d("startCreateOrderRequest onError $e")

                    // For a throwable that is not an APIException the code becomes null, and
                    // Kotlin's toString on it gives the string "null". An IOException, for
                    // example, is reported as "null".
                    PayPlatformTracker.reportEvent(
                        "create_channel_fail", (e as? APIException)?.code.toString(),
                        payFrom = payFromType
                    )

                    MDKKibanaReport.payModuleKibanaReport(
                        "pay_create_order",
                        mapOf("msg" to "create order failed",
                            "error_msg" to e.toString(),
                            "pay_from_type" to payFromType)
                    )

                    // 创建渠道订单请求异常
                    PayPlatformHandler.closeLoading()
                    if (e is APIException) {
                        val exception = e
                        // Shows the server's describe text in a native alert, then reports the
                        // server code and text as a failure.
                        if (exception.isAi || exception.isPayRisk) {
                            CommonUIManager.showDefaultNativeAlert(
                                exception.describe ?: "",
                                MDKTools.getString("tips_ok"),
                                true
                            )
                            createOrderFailed.invoke(exception.code, exception.describe)

                            return
                        }
                        // Same failure report as above, but no alert is shown.
                        if (e.isGoodsPlatformError) {
                            createOrderFailed.invoke(exception.code, exception.describe)
                            return
                        }
                        if (exception.isTokenInvalidWhenPay) {
                            // Cloud payments only report the failure, without the token-invalid flow
                            if (payFromType == PayFromType.CLOUD.value
                                || payFromType == PayFromType.CLOUD_BUY_GAME_ITEM.value) {
                                createOrderFailed.invoke(exception.code, exception.describe)
                            } else {
                                // In passport mode the logged-in account is cleared before the
                                // token-invalid flow runs. The failure is then handed on wrapped
                                // in CreateOrderErrorReport rather than sent to createOrderFailed
                                // here.
                                if (MDKInternal.isOpenPassport()) {
                                    MDKInternal.passportPlatform()?.clearLoggedAccount()
                                }
                                TokenInvalidAction.invoke(
                                    ComboApplication.getCurrentActivity(),
                                    exception.describe,
                                    CreateOrderErrorReport(createOrderFailed, e)
                                )
                            }
                            return
                        }
                    }
                    // Generic path: the base subscriber's handling runs first, then the failure is
                    // reported as -999 with the throwable's message. A null message becomes "" in
                    // startCreateOrderFlow.
                    super.onError(e)
                    createOrderFailed.invoke(-999, e?.message)
                }

            }
        )

    }

    /**
     * Calls exactly one of the two lambdas: onPass at once when there is no notice amount,
     * otherwise after the alert decides. With noticeAmount "100" the alert shows that amount. With
     * null, "" or "0" the payment passes straight through.
     */
    private fun executePayLimit(
        orderEntity: CreateOrderV2Entity?,
        onPass: () -> Unit,
        onContinue: () -> Unit
    ) {
        ComboLog.d("executePayLimit -->$orderEntity")
        // Without a notice amount the payment goes on without a prompt
        if (orderEntity?.noticeAmount.isNullOrEmpty()
            || orderEntity?.noticeAmount.equals("0")) {
            onPass.invoke()
            return
        }

        // The loading dialog is closed before the alert appears, since the user must answer the
        // alert.
        PayPlatformHandler.closeLoading()
        val tips =
            StringUtils.safeFormat(MDKTools.getString("pay_limit_amount_tips"),
                orderEntity?.noticeAmount)
        val conformButtonText = MDKTools.getString("continue_pay")
        val checkBoxText: String? = MDKTools.getString("no_more_interruptions_today")
        // A null order or a null flag hides the "no more interruptions today" checkbox.
        val showCheckBox = orderEntity?.showCheckBox ?: false

        // These two flags are shared by reference between the alert action, the checkbox action
        // and PayLimitUiEvent, so all three read and write the same state.
        val waitingAlertProcessResult = Ref.BooleanRef()

        val waitingCheckboxProcessResult = Ref.BooleanRef()

        // PayLimitUiEvent holds onPass, onContinue, this executor and both flags. Which of onPass
        // and onContinue runs is decided in that handler and the alert actions, not in this
        // method.
        ReplaceableUIManager.registerDefaultInterfaceImpl(
            PayLimitUiEvent(waitingAlertProcessResult,
                onPass,
                onContinue,
                this@AbstractPayExecutor,
                waitingCheckboxProcessResult)
        )

        CommonUIManager.showNativeAlert(
            tips,
            conformButtonText,
            checkBoxText ?: "",
            showCheckBox,
            true,
            PayLimitAlertAction(waitingAlertProcessResult, waitingCheckboxProcessResult),
            PayLimitCheckBoxAction(waitingCheckboxProcessResult)
        )

        MDKTracker.traceRestriction(1, 1)
    }

    /**
     * Runs action only after a successful check. In passport mode the passport platform's
     * callbacks decide. Otherwise an auto-login request does, through RealNameCheckSubscriber.
     */
    fun checkRealName(
        iInvokeCallback: IInvokeCallback?,
        action: () -> Unit
    ) {
        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.checkRealName(
                ComboApplication.getCurrentActivity(), object : ICheckRealNameCallback {
                    override fun onStart() {
                        // 展示需要实名认证的页面

                        MDKInternalTracker.traceRealName(1, 16)

                        MDKKibanaReport.payModuleKibanaReport(
                            "pay_check_before_start",
                            mapOf("msg" to "pay check need real name verify",
                                "pay_from_type" to payFromType)
                        )


                    }

                    // The current uid is passed to InitManager's real-name callback before the
                    // payment flow continues.
                    override fun onSuccess() {
                        // 实名认证成功
                        MDKInternalTracker.traceRealName(1, 17)

                        InitManager.callRealNameCallback(MDKAccountManager.getCurrentAccount()?.uid)
                        action.invoke()
                    }

                    // A user cancel reports -108 and clears the preloaded page, and action is
                    // never called.
                    override fun onCancel() {
                        // 取消实名认证
                        MDKInternalTracker.traceRealName(1, 18)

                        iInvokeCallback?.callback(-108,
                            "mdk pay cancel: 用户取消实名认证.")
                        clearPreloadWeb()
                    }

                    // A failed check is also reported to the game as -108, the same code as a
                    // cancel. When the code means the token is invalid, the token-invalid action
                    // runs first.
                    override fun onFailed(code: Int, msg: String) {
                        // 实名认证失败

                        MDKInternalTracker.traceRealName(1, 18)

                        MDKKibanaReport.payModuleKibanaReport(
                            "pay_check_before_start",
                            mapOf("msg" to "pay check refresh account failed",
                                "error_code" to code,
                                "error_msg" to msg,
                                "pay_from_type" to payFromType)
                        )

                        if (PassportBridge.isTokenInvalid(code)) {
                            TokenInvalidAction.invoke(MDKConfig.getInstance().activity,
                                PassportBridge.toastMessage(code, msg),
                                null
                            )
                        }
                        iInvokeCallback?.callback(
                            -108,
                            "mdk pay cancel:check verify request error"
                        )

                        clearPreloadWeb()
                    }
                }
            )
        } else {
            // Sends the current uid and token, with empty strings when either is missing.
            // checkState has already required a logged-in account before this runs.
            val autoLoginMap = hashMapOf(
                "uid" to (MDKAccountManager.getCurrentAccount()?.uid ?: ""),
                "token" to (MDKAccountManager.getCurrentAccount()?.token ?: "")
            )
            // RealNameCheckSubscriber receives action, this executor and the callback, so the
            // continue or abort decision for this path is made there.
            AccountService.autoLogin(autoLoginMap).subscribe(
                RealNameCheckSubscriber(action, this@AbstractPayExecutor, iInvokeCallback))
        }
    }

    /**
     * Runs action at once for an initialised, logged-in account that is not type 3. Type 3 goes
     * through phone binding first. Uninitialised or logged-out states report -107 and clear the
     * preloaded page.
     */
    fun checkState(
        iInvokeCallback: IInvokeCallback?,
        action: () -> Unit
    ) {
        if (!InitManager.isInit()) {
            iInvokeCallback?.callback(
                -107,
                "mdk pay failed cause: 请先初始化.",
                MDKTools.getString("pay_failed_system_exception")
            )

            LogUtils.e("未初始化")
            clearPreloadWeb()
            return
        }
        if (MDKAccountManager.getCurrentAccount() == null) {
            iInvokeCallback?.callback(
                -107,
                "mdk pay failed cause: 请先登录.",
                MDKTools.getString("pay_failed_login_required")
            )

            // The toast shows only when no plugin UI is registered.
            if (ReplaceableUIManager.hasRegisterPluginUi.not())
             {
                ToastUtils.show(MDKTools.getString("login_first"))
            }

            clearPreloadWeb()
            return
        }
        // Accounts of type 3, reported here as guest pay, must go through phone binding.
        // BindStateCallback decides whether the action runs.
        if (MDKAccountManager.getCurrentAccount()?.type == 3) {
            MDKKibanaReport.payModuleKibanaReport(
                "pay_check_before_start",
                mapOf("msg" to "pay check guest pay")
            )
            BindManager.getInstance().guestBindPhone(
                BindStateCallback(action, iInvokeCallback, this@AbstractPayExecutor),
                MDKTools.getString("pay_bind_notice")
            )
        } else {
            // Non-guest accounts continue without any binding step.
            action.invoke()
        }
    }

    /**
     * Called on the exit paths after startWebPreload, here and from the helper classes that
     * receive this executor.
     */
    internal fun clearPreloadWeb() {
        Lasion.clearPreloadWeb()
    }

    /**
     * Turns the created order into cashier order info. The amount is parsed from the order's
     * string: "600" gives 600, and a null or non-integer value gives 1. A missing goods id or
     * order number becomes "".
     */
    internal fun realPay(
        productName: String?,
        extra: String?,
        entity: CreateOrderV2Entity?,
        onPass: () -> Unit,
        onFailed: (Int, String?) -> Unit,
        onCancelled: (Int, String?) -> Unit
    ) {
        val productId = entity?.goodsId ?: ""
        val payAmount = entity?.amount?.toIntOrNull() ?: 1
        val orderId = entity?.orderNo ?: ""
        val orderInfo = LasionOrderInfo(
            orderId,
            productName ?: "",
            payAmount,
            productId,
            1,
            extra ?: "",
            getCustomPayInfo(),
        )
        // The cashier is configured and the user info is set before the pay call, so both are in
        // place when the cashier opens.
        initCashierConfig()
        // Passes the order's JWT token and the lifecycle id set in startPayFlowInner. The loading
        // dialog from startCreateOrderRequest closes 1000 ms after this call on the main looper,
        // whatever the payment result.
        Lasion.startPay(MDKConfig.getInstance().activity,
            entity?.jwtToken ?: "",
            PayPlatformHandler.currentPayLifeCycleId,
            orderInfo,
            RealPayCallBack(onPass, onFailed, onCancelled)
        )

        // 通知客户端 loading 关闭
        Handler(Looper.getMainLooper()).postDelayed({
            // dismiss waiting tag
            PayPlatformHandler.closeLoading()
            ComboLog.w("create order dialog dismiss")
        }, 1000)
    }

    /**
     * Open so subclasses can supply their own pay info. The default carries only payFromType.
     */
    open fun getCustomPayInfo(): CustomPayInfo {
        return CustomPayInfo(payFromType)
    }

    /**
     * Reads every cashier switch from the processor registered for payFromType, looking it up
     * again for each argument.
     */
    open fun initCashierConfig() {
        Lasion.configCashier(
            PayPlatformHandler.getAbstractPayProcessor(payFromType).abTestCashierId(),
            PayPlatformHandler.getAbstractPayProcessor(payFromType).blockH5Cashier(),
            PayPlatformHandler.getAbstractPayProcessor(payFromType).limitInt(),
            abTestFoldOther = PayPlatformHandler.getAbstractPayProcessor(payFromType).abTestFoldOther(),
            abTestDisableUserMarketing = PayPlatformHandler.getAbstractPayProcessor(payFromType).abTestDisableUserMarketing(),
            abTestEnablePreload = PayPlatformHandler.getAbstractPayProcessor(payFromType).abTestEnablePreload()
        )
        // Sends the role id, account id and type, channel id and token, with empty strings where
        // the account module or current account is missing.
        Lasion.setUserInfo(
            SDKData.getInstance().gameData.roleId,
            MHYCombo.accountModule()?.accountId ?: "",
            MHYCombo.accountModule()?.accountType ?: "",
            SDKInfo.channelId.toString(),
            MDKAccountManager.getCurrentAccount()?.token ?: "",
        )
    }
}
