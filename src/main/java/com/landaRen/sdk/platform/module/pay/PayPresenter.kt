/*
 * Runs one payment for the pay activity: it asks the model to create an order, may show a
 * pay-limit notice first, and then starts the matching payment route. For payPlat 1 or 3 it runs
 * Alipay's PayTask on an AsyncTask; for payPlat 2 it loads the returned order URL into a web view.
 * startCheck polls checkOrder once a second under a 30-second CountDownTimer until the order
 * reaches a final state, the timer runs out or the presenter is destroyed. The methods share
 * orderNo, checkTimedOut, runnable and the activity's isWeChatCallback flag; needCallback flips
 * that flag so only the first outcome reaches the activity. Each method first asks runtimeDirector
 * whether its numbered entry is redirected, and if so it hands the call over and skips its own
 * body.
 */
package com.landaRen.sdk.platform.module.pay

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import com.alipay.sdk.app.PayTask
import com.torvinor.module.platform.CommonPresenter
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.module.platform.http.SimpleSubscriber
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.MiHoYoSDKProxy
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.CreateOrderEntity
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.web.webclient.WXPayWebClient
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.view.WebViewManager
import com.landaren.combo.AlertActivity
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import util.EmptyArgs

/**
 * Each presenter builds its own PayModel. mActivity, mModel and compositeSubscription, used
 * throughout, come from BaseMvpPresenter.
 */
class PayPresenter constructor(activity: PayActivity) :
    BaseMvpPresenter<PayActivity, PayModel>(activity, PayModel()) {

    /**
     * One director is shared by every instance. While it is null, every redirect check falls
     * through to the code written here.
     */
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * The timer runs for 30000 ms and ticks every 1000 ms. onTick only logs, so the 30-second
     * deadline in onFinish is what matters. The same instance is started again on each startCheck.
     */
    private var timer = TimeCount(30000, 1000)
    /**
     * This handler is bound to the main looper, so posted createOrderFinish calls and delayed poll
     * retries run on the UI thread.
     */
    lateinit var mHandler: Handler
    /**
     * The task is kept only so onDestroy can cancel a payment that is still running.
     */
    private var asyncTask: AliPayAsyncTask? = null
    /**
     * Holds the most recently scheduled poll retry. startAgain overwrites it each time, so
     * removeCallbacks can only drop the latest one.
     */
    var runnable: Runnable? = null
    var webview: WebView? = null
    /**
     * Stays null until dealCreateOrderMsg stores the created order's number. checkRequest and the
     * success callbacks read it as it is.
     */
    private var orderNo: String? = null
    /**
     * Set by the timer's onFinish and cleared by startCheck. While it is true, startAgain
     * schedules nothing.
     */
    private var checkTimedOut = false

    init {
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * The flag is cleared before the timer starts, so an earlier timeout cannot block the new
     * round. The first check goes out at once and later ones come about one second after each
     * response. For example, three pending answers give checks near 0, 1 and 2 seconds plus
     * request latency, and checking stops at 30 seconds.
     */
    fun startCheck() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(11) == true) {
            runtimeDirector.invocationDispatch(11, this, EmptyArgs.EMPTY)
            return
        }
        checkTimedOut = false
        timer.start()
        checkRequest()
    }

    /**
     * The timer is cancelled so onFinish cannot report noResult after teardown. The queued retry
     * is removed so no further poll starts. cancel(true) on the AsyncTask means onPostExecute will
     * not run for a payment still in flight.
     */
    override fun onDestroy() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(16) == true) {
            runtimeDirector.invocationDispatch(16, this, EmptyArgs.EMPTY)
            return
        }
        super.onDestroy()
        timer.cancel()
        runnable?.let {
            mHandler.removeCallbacks(it)
        }
        // webview is only set by startWxPay, so on the other routes this receives null.
        WebViewManager.getInstance().onDestroy(webview)

        asyncTask?.cancel(true)
    }

    /**
     * createOrder turns payPlat into a pay type, picks a subscriber according to lockPayWay, and
     * subscribes it to the model's create-order request. The success path runs executePayLimit and
     * then dealCreateOrderMsg. For example, payPlat 3 with isHuaBei true is sent as "alipay" with
     * "pcredit". Later, dealCreateOrderMsg routes it to Alipay, and the result is reported as
     * payPlat 3.
     */
    fun createOrder(
        gameOrderId: String?, payPlat: Int, currency: String?, amount: Int,
        productId: String?, productName: String?, productDesc: String?, notifyUrl: String?, expend: String?,
        isHuaBei: Boolean, lockPayWay: Boolean = false, priceTier: String?, goodsPlat: String?, extra: String?
    ) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(6) == true) {
            runtimeDirector.invocationDispatch(
                6,
                this,
                arrayOf(
                    gameOrderId,
                    payPlat,
                    currency,
                    amount,
                    productId,
                    productName,
                    productDesc,
                    notifyUrl,
                    expend,
                    isHuaBei,
                    lockPayWay,
                    priceTier,
                    goodsPlat,
                    extra
                )
            )
            return
        }
        // Starting from "alipay" means payPlat 3 and any unknown value are also sent as alipay.
        // Only 2 changes the type.
        var payType = "alipay"
        when (payPlat) {
            1 -> payType = "alipay"
            2 -> payType = "weixin"
        }

        // The log covers every order argument except lockPayWay and extra.
        LogUtils.d(
            mapOf(
                "pay_report" to "create order gameOrderId : $gameOrderId, payPlat : $payPlat, currency : $currency, amount : $amount" +
                        " , productId : $productId, productName : $productName, productDesc : $productDesc, notifyUrl: $notifyUrl, expend:$expend" +
                        ", isHuaBei: $isHuaBei, priceTier:$priceTier, goodsPlat:$goodsPlat"
            ).toString()
        )
        var createOrderSubscriber: SimpleSubscriber<CreateOrderEntity>? = null
        // In locked mode the activity's pay-way choice is locked. A ProgressSubscriber shows a
        // progress notice built from the "pay_turn" string. The lock is released in onError or in
        // AliPayAsyncTask.onPostExecute.
        if (lockPayWay) {
            mActivity.setNoPayWayLocked(true)
            createOrderSubscriber = object : ProgressSubscriber<CreateOrderEntity>() {
                override fun getNoticeText(): String {
                    val runtimeDirector = runtimeDirector
                    if (runtimeDirector?.isRedirect(3) == true) {
                        return runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY) as String
                    }
                    return MDKTools.getString("pay_turn")
                }

                // Errors are sorted in a fixed order. An AI or pay-risk rejection shows an alert.
                // A goods-platform error reports failure through PayManager and finishes the host
                // activity. A pay-time token-invalid error is left to tokenInvalidCheck. Anything
                // else gets the base error handling and then createOrderFinish.
                override fun onError(e: Throwable?) {
                    val runtimeDirector = runtimeDirector
                    if (runtimeDirector?.isRedirect(1) == true) {
                        runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(e))
                        return
                    }
                    var apiException: APIException? = null
                    if (e is APIException) {
                        apiException = e
                    }
                    // When e is not an APIException, the string template writes "null" as
                    // fail_code.
                    MDKTracker.tracePay(payPlat, 8, mapOf("fail_code" to "${apiException?.code}"))
                    MDKKibanaReport.payModuleKibanaReport(
                        "pay_create_order",
                        mapOf("msg" to "create order failed", "error_msg" to "$e")
                    )
                    // The lock is released before branching, so every error path leaves the pay
                    // way selectable again.
                    mActivity.setNoPayWayLocked(false)
                    if (apiException != null && (apiException.isAi || apiException.isPayRisk)) {
                        // The progress dialog is dismissed before the native alert. super.onError
                        // is never reached on this path, so the base error display does not run.
                        super.dismissDialog()
                        CommonUIManager.showDefaultNativeAlert(
                            apiException.describe ?: "",
                            MDKTools.getString("tips_ok"),
                            true
                        )
                        // createOrderFinish is posted through mHandler, so it runs on the main
                        // looper after the alert call has returned.
                        mHandler.post {
                            val runtimeDirector = runtimeDirector
                            if (runtimeDirector?.isRedirect(4) == true) {
                                runtimeDirector.invocationDispatch(4, null, arrayOf<Any?>(this@PayPresenter))
                                return@post
                            }
                            mActivity.createOrderFinish()
                        }
                        return
                    } else if (apiException != null && apiException.isGoodsPlatformError()) {
                        // The server's describe text and code are forwarded as the failure. The
                        // host activity is then finished unless it is already finishing or
                        // destroyed.
                        PayManager.getInstance().callback(
                            payPlat,
                            failInfo = apiException.describe,
                            failCode = apiException.code
                        )
                        if (!mActivity.getSdkActivity().isFinishing() && !mActivity.getSdkActivity().isDestroyed()) {
                            mActivity.getSdkActivity().finish()
                        }
                        return
                    } else if (apiException != null && tokenInvalidCheck(apiException)) {
                        return
                    }

                    // Errors no branch claims get the base subscriber handling, followed by the
                    // posted createOrderFinish.
                    super.onError(e)
                    mHandler.post {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector?.isRedirect(5) == true) {
                            runtimeDirector.invocationDispatch(5, null, arrayOf<Any?>(this@PayPresenter))
                            return@post
                        }
                        mActivity.createOrderFinish()
                    }
                }

                override fun showToast(message: String?) {
                    val runtimeDirector = runtimeDirector
                    if (runtimeDirector?.isRedirect(2) == true) {
                        runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(message))
                        return
                    }
                    ToastUtils.show(message)
                }

                // After a successful create, the payment only proceeds inside the continuePayFlow
                // lambda. That lambda runs at once when there is no limit notice, or after the
                // user confirms the notice.
                override fun call(t: CreateOrderEntity?) {
                    val runtimeDirector = runtimeDirector
                    if (runtimeDirector?.isRedirect(0) == true) {
                        runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(t))
                        return
                    }
                    executePayLimit(payPlat, t) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector?.isRedirect(0) == true) {
                            runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY)
                            return@executePayLimit
                        }
                        dealCreateOrderMsg(payPlat, isHuaBei, t)

                        // Attribution gets the server-returned amount with a fixed CNY currency.
                        // productId falls back to the caller's value or an empty string.
                        ComboInternal.attributionInternal()?.let {
                            it.reportOrder(
                                mapOf(
                                    "currencyAmount" to "${t?.amount}",
                                    "currencyType" to "CNY",
                                    "productID" to (productId ?: ""),
                                    "transactionId" to (t?.orderNo ?: "")
                                )
                            )
                        }

                        // Trace event 7 marks a created order. Its number is cached in PayManager
                        // even when it is empty.
                        MDKTracker.tracePay(payPlat, 7, mapOf("order_no" to (t?.orderNo ?: "")))
                        PayManager.getInstance().cacheLastOrderId(t?.orderNo ?: "")
                    }
                }
            }
        } else {
            // The unlocked branch handles errors and success the same way as the locked one. It
            // shows no progress dialog, dismisses none, and never touches the pay-way lock.
            createOrderSubscriber = object : SimpleSubscriber<CreateOrderEntity>() {
                override fun onError(e: Throwable?) {
                    val runtimeDirector = runtimeDirector
                    if (runtimeDirector?.isRedirect(1) == true) {
                        runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(e))
                        return
                    }
                    var apiException: APIException? = null
                    if (e is APIException) {
                        apiException = e
                    }
                    MDKTracker.tracePay(payPlat, 8, mapOf("fail_code" to "${apiException?.code}"))

                    MDKKibanaReport.payModuleKibanaReport(
                        "pay_create_order",
                        mapOf("msg" to "create order failed", "error_msg" to "$e")
                    )

                    if (apiException != null && (apiException.isAi || apiException.isPayRisk)) {
                        CommonUIManager.showDefaultNativeAlert(
                            apiException.describe ?: "",
                            MDKTools.getString("tips_ok"),
                            true
                        )
                        mHandler.post {
                            val runtimeDirector = runtimeDirector
                            if (runtimeDirector?.isRedirect(3) == true) {
                                runtimeDirector.invocationDispatch(3, null, arrayOf<Any?>(this@PayPresenter))
                                return@post
                            }
                            mActivity.createOrderFinish()
                        }
                        return
                    } else if (apiException != null && apiException.isGoodsPlatformError()) {
                        PayManager.getInstance().callback(
                            payPlat,
                            failInfo = apiException.describe,
                            failCode = apiException.code
                        )
                        if (!mActivity.getSdkActivity().isFinishing() && !mActivity.getSdkActivity().isDestroyed()) {
                            mActivity.getSdkActivity().finish()
                        }
                        return
                    } else if (apiException != null && tokenInvalidCheck(apiException)) {
                        return
                    }

                    super.onError(e)
                    mHandler.post {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector?.isRedirect(4) == true) {
                            runtimeDirector.invocationDispatch(4, null, arrayOf<Any?>(this@PayPresenter))
                            return@post
                        }
                        mActivity.createOrderFinish()
                    }
                }

                override fun showToast(message: String?) {
                    val runtimeDirector = runtimeDirector
                    if (runtimeDirector?.isRedirect(2) == true) {
                        runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(message))
                        return
                    }
                    ToastUtils.show(message)
                }

                override fun call(t: CreateOrderEntity?) {
                    val runtimeDirector = runtimeDirector
                    if (runtimeDirector?.isRedirect(0) == true) {
                        runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(t))
                        return
                    }
                    executePayLimit(payPlat, t) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector?.isRedirect(0) == true) {
                            runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY)
                            return@executePayLimit
                        }
                        dealCreateOrderMsg(payPlat, isHuaBei, t)

                        ComboInternal.attributionInternal()?.let {
                            it.reportOrder(
                                mapOf(
                                    "currencyAmount" to "${t?.amount}",
                                    "currencyType" to "CNY",
                                    "productID" to (productId ?: ""),
                                    "transactionId" to (t?.orderNo ?: "")
                                )
                            )
                        }

                        MDKTracker.tracePay(payPlat, 7, mapOf("order_no" to (t?.orderNo ?: "")))
                        PayManager.getInstance().cacheLastOrderId(t?.orderNo ?: "")
                    }
                }
            }
        }

        // The request carries the configured device id, the fixed region "CHN" and "pcredit" only
        // when isHuaBei is true. Adding the subscription to compositeSubscription ties it to the
        // presenter's subscription set.
        compositeSubscription.add(
            mModel.createOrder(
                MDKConfig.getInstance().getGameConfig().getDeviceId(),
                "CHN",
                gameOrderId,
                payType,
                if (isHuaBei) "pcredit" else "",
                currency,
                amount,
                productId,
                productName,
                productDesc,
                notifyUrl,
                priceTier,
                expend,
                goodsPlat,
                extra
            )
                .subscribe(createOrderSubscriber)
        )

    }

    /**
     * dealCreateOrderMsg records the order number for polling and for the success callbacks. It
     * saves the preferred pay way and then starts the payment route. For example, payPlat 2 saves
     * "pay_way" as 2 and loads the web view. payPlat 3 skips the save and goes to Alipay with the
     * given isHuaBei.
     */
    fun dealCreateOrderMsg(payPlat: Int, isHuaBei: Boolean, data: CreateOrderEntity?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(10) == true) {
            runtimeDirector.invocationDispatch(10, this, arrayOf(payPlat, isHuaBei, data))
            return
        }
        orderNo = data?.orderNo

        // payPlat 3 is never written as the remembered "pay_way"; only 1, 2 and other values are
        // stored.
        if (3 != payPlat) {
            PreferenceTools.saveInt(
                mActivity.getSdkActivity().applicationContext,
                "pay_way",
                payPlat
            )
        }

        // Values other than 1, 2 and 3 start nothing, so no payment result follows for them.
        when (payPlat) {
            1, 3 -> startAliPay(data?.encodeOrder, isHuaBei)
            2 -> startWxPay(data?.encodeOrder)
            else -> {
            }
        }
    }

    /**
     * executePayLimit calls continuePayFlow directly unless the server sent a non-zero
     * noticeAmount. Otherwise it shows a native alert: confirming continues the payment, while
     * close or back cancels it. For example, noticeAmount "500" formats the limit tip with "500",
     * and the flow then waits on the buttons.
     */
    private fun executePayLimit(payPlat: Int, data: CreateOrderEntity?, continuePayFlow: () -> Unit) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(8) == true) {
            runtimeDirector.invocationDispatch(8, this, arrayOf<Any?>(payPlat, data, continuePayFlow))
            return
        }
        // TextUtils.isEmpty is true for null, so a null data object also skips the notice and
        // continues with null data.
        if (TextUtils.isEmpty(data?.noticeAmount) || data?.noticeAmount.equals("0")) {
            continuePayFlow.invoke()
            return
        }
        val contentText = StringUtils.safeFormat(
            MDKTools.getString("pay_limit_amount_tips"),
            data?.noticeAmount
        )
        val confirmText = MDKTools.getString("continue_pay")
        val checkboxText = MDKTools.getString("no_more_interruptions_today")
        // Without a server flag, the "no more interruptions today" checkbox stays hidden.
        val showCheckbox = data?.showCheckBox ?: false

        // This event is registered as the default implementation of "Common.AlertNative", so the
        // alert that showNativeAlert raises opens through AlertActivity.
        val interfaceEvent = object : BaseActivityComboUIEvent<CommonPresenter>(
            "Common.AlertNative"
        ) {
            // The daily record is written when the alert activity closes, not when a particular
            // button is pressed. updatePayLimitRecord itself only writes if the checkbox is
            // ticked.
            override fun closeActivity(activity: Activity) {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector?.isRedirect(2) == true) {
                    runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(activity))
                    return
                }
                activity.finish()
                updatePayLimitRecord()
            }

            override fun show() {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY)
                    return
                }
                // Without a current activity, nothing is launched.
                val currentActivity = ComboApplication.getCurrentActivity() ?: return
                val intent = Intent(currentActivity, AlertActivity::class.java)
                intent.putExtra("ALTER_CLASS", "Common.AlertNative")
                // NEW_TASK together with CLEAR_TOP lets the start go through from any activity
                // context. An AlertActivity already in the task is brought forward and the
                // activities above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(currentActivity, intent)
            }

            override fun getLifecyclePresenter(): CommonPresenter {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector?.isRedirect(0) == true) {
                    return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as CommonPresenter
                }
                // A new CommonPresenter is built for each request, keyed by this event's
                // interfaceId.
                return CommonPresenter(interfaceId)
            }
        }

        ReplaceableUIManager.registerDefaultInterfaceImpl(interfaceEvent)

        val callback = object : CommonUIManager.IAlertAction {
            // Closing ends the order attempt and reports only a cancel for this payPlat. The
            // restriction trace records step 2.
            override fun onCloseButtonClick(elementArgs: JSONObject?, callbackHandler: INormalCallback?) {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(elementArgs, callbackHandler))
                    return
                }
                ReplaceableUIManager.closeUserInterface("Common.AlertNative")
                mActivity.createOrderFinish()
                mActivity.payCancelOnlyCall(payPlat)

                MDKKibanaReport.payModuleKibanaReport(
                    "pay_limit_notice",
                    mapOf("msg" to "pay limit notice press close")
                )
                MDKTracker.traceRestriction(1, 2)
            }

            override fun onConfirmButtonClick(elementArgs: JSONObject?, callbackHandler: INormalCallback?) {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(elementArgs, callbackHandler))
                    return
                }
                ReplaceableUIManager.closeUserInterface("Common.AlertNative")
                // For payPlat 2 the flag is set before continuePayFlow, so it is already true when
                // the web-view route starts.
                if (payPlat == 2) {
                    mActivity.skipWebViewDestroyDueToPayLimit = true
                }

                continuePayFlow.invoke()

                // The checkbox is read after the payment has continued. The trace records step 4
                // when it is ticked and step 3 when it is not.
                val isChecked = ReplaceableUIManager.getInterfaceEvent("Common.AlertNative")
                    .elementsManager().getElement("Common.AlertNative.CheckBox").isChecked
                if (isChecked) {
                    MDKTracker.traceRestriction(1, 4)
                } else {
                    MDKTracker.traceRestriction(1, 3)
                }
            }

            // Back behaves exactly like the close button; only the report message differs.
            override fun onBackPressed() {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector?.isRedirect(2) == true) {
                    runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY)
                    return
                }
                ReplaceableUIManager.closeUserInterface("Common.AlertNative")
                mActivity.createOrderFinish()
                mActivity.payCancelOnlyCall(payPlat)

                MDKKibanaReport.payModuleKibanaReport(
                    "pay_limit_notice",
                    mapOf("msg" to "pay limit notice press back")
                )
                MDKTracker.traceRestriction(1, 2)
            }
        }
        // The report and the restriction step 1 are recorded as soon as the alert is requested,
        // before the user presses anything.
        CommonUIManager.showNativeAlert(contentText, confirmText, checkboxText, showCheckbox, true, callback)
        MDKKibanaReport.payModuleKibanaReport(
            "pay_limit_notice",
            mapOf("msg" to "pay limit notice show dialog")
        )
        MDKTracker.traceRestriction(1, 1)
    }

    /**
     * The first call sets the activity's isWeChatCallback and returns true; every later call
     * returns false until something else clears the flag. This lets the timer and the poll race
     * without reporting twice. For example, if onFinish reports noResult at 30 seconds, a success
     * arriving later is not passed on.
     */
    private fun needCallback(): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(17) == true) {
            return runtimeDirector.invocationDispatch(17, this, EmptyArgs.EMPTY) as Boolean
        }
        if (!mActivity.isWeChatCallback) {
            mActivity.isWeChatCallback = true
            return true
        }
        return false
    }

    /**
     * Drives the deadline for order checking. Only onFinish has an effect; onTick only logs.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY)
                return
            }
            // At the deadline the activity hears noResult, unless a poll result has already
            // claimed the callback.
            if (needCallback()) {
                mActivity.noResult()
            }
            checkTimedOut = true
            // Dropping the queued retry and the flag that startAgain checks stop the polling loop,
            // since checkRequest only reschedules itself through startAgain.
            runnable?.let {
                mHandler.removeCallbacks(it)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(0) == true) {
                runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(millisUntilFinished))
                return
            }
            LogUtils.d("onTick:$millisUntilFinished")
        }
    }

    /**
     * Polls checkOrder with the current orderNo. A final state cancels the timer and reports once
     * through needCallback, always as payPlat 2. A pending state, a null body or a non-token error
     * schedules another check through startAgain. For example, isCancel with some status gives
     * payCancel(2) and trace 14 carrying that status as fail_code.
     */
    private fun checkRequest() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(12) == true) {
            runtimeDirector.invocationDispatch(12, this, EmptyArgs.EMPTY)
            return
        }

        compositeSubscription.add(
            mModel.checkOrder(orderNo)
                .subscribe(object : SimpleSubscriber<PayCheckOrderEntity>() {
                    override fun onError(e: Throwable?) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector?.isRedirect(1) == true) {
                            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(e))
                            return
                        }
                        // A token-invalid error stops polling without cancelling the timer, so
                        // onFinish can still report noResult at the deadline.
                        if (e is APIException) {
                            if (tokenInvalidCheck(e)) {
                                return
                            }
                        }

                        startAgain()
                    }

                    override fun showToast(message: String?) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector?.isRedirect(2) == true) {
                            runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(message))
                            return
                        }
                        ToastUtils.show(message)
                    }

                    override fun call(t: PayCheckOrderEntity?) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector?.isRedirect(0) == true) {
                            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(t))
                            return
                        }
                        if (t == null) {
                            startAgain()
                            return
                        }

                        when {
                            // The states are tested in this order and the first true one wins, so
                            // a response flagged both successful and failed counts as success.
                            t.isSuccessful -> {
                                // Cancelling the timer first keeps onFinish from reporting
                                // noResult for an order that has already settled.
                                timer.cancel()
                                if (needCallback()) {
                                    mActivity.paySuccess(
                                        2,
                                        orderNo
                                    )
                                    // The trace takes the SDK proxy's lastOrderId rather than this
                                    // presenter's orderNo.
                                    MDKTracker.tracePay(
                                        2,
                                        13,
                                        mapOf("order_no" to MiHoYoSDKProxy.getInstance().lastOrderId)
                                    )
                                }
                            }
                            t.isCancel -> {
                                timer.cancel()
                                if (needCallback()) {
                                    mActivity.payCancel(2)
                                    MDKTracker.tracePay(
                                        2,
                                        14,
                                        mapOf(
                                            "order_no" to MiHoYoSDKProxy.getInstance().lastOrderId,
                                            "fail_code" to t.status
                                        )
                                    )
                                }
                            }
                            t.isFailed -> {
                                timer.cancel()
                                if (needCallback()) {
                                    mActivity.payFailed(2, "微信验单失败")
                                    MDKTracker.tracePay(
                                        2,
                                        14,
                                        mapOf(
                                            "order_no" to MiHoYoSDKProxy.getInstance().lastOrderId,
                                            "fail_code" to t.status
                                        )
                                    )
                                }
                            }
                            // A server-side timeout is reported like the local deadline, as
                            // noResult.
                            t.isTimeOut -> {
                                timer.cancel()
                                if (needCallback()) {
                                    mActivity.noResult()
                                    MDKTracker.tracePay(
                                        2,
                                        14,
                                        mapOf(
                                            "order_no" to MiHoYoSDKProxy.getInstance().lastOrderId,
                                            "fail_code" to t.status
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Any other state counts as still pending and is asked again one
                                // second later.
                                startAgain()
                            }
                        }

                    }
                })
        )
    }

    /**
     * Each checkRequest response leads to at most one startAgain, so a single chain of polls keeps
     * at most one pending retry. After onFinish sets checkTimedOut, this returns at once.
     * Otherwise checkRequest runs 1000 ms later on the main looper.
     */
    private fun startAgain() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(13) == true) {
            runtimeDirector.invocationDispatch(13, this, EmptyArgs.EMPTY)
            return
        }

        if (checkTimedOut) {
            return
        }
        val runnable = Runnable {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(18) == true) {
                runtimeDirector.invocationDispatch(18, null, arrayOf<Any?>(this@PayPresenter))
                return@Runnable
            }
            checkRequest()
        }
        // The field keeps the retry so onFinish and onDestroy can remove it before it runs.
        this.runnable = runnable

        mHandler.postDelayed(runnable, 1000)
    }

    /**
     * Logs and reports the encoded order, then replaces the asyncTask reference with a new task
     * that gets encodeOrder as its only parameter.
     */
    private fun startAliPay(encodeOrder: String?, isHuaBei: Boolean) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(14) == true) {
            runtimeDirector.invocationDispatch(14, this, arrayOf<Any?>(encodeOrder, isHuaBei))
            return
        }

        LogUtils.d("alipay $encodeOrder")
        MDKKibanaReport.payModuleKibanaReport(
            "pay_third_ali",
            mapOf("msg" to "start ali pay", "data" to encodeOrder, "isHuaBei" to isHuaBei)
        )

        asyncTask = AliPayAsyncTask(isHuaBei)
        asyncTask?.execute(encodeOrder)
    }

    /**
     * Loads the encoded order as a URL in a web view from WebViewManager. WXPayWebClient, bound to
     * the activity, handles the pages that follow. encodeOrder must be non-null here; the !!
     * assertion throws otherwise.
     */
    private fun startWxPay(encodeOrder: String?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(15) == true) {
            runtimeDirector.invocationDispatch(15, this, arrayOf<Any?>(encodeOrder))
            return
        }

        MDKKibanaReport.payModuleKibanaReport(
            "pay_third_wechat",
            mapOf("msg" to "start wx pay", "url" to encodeOrder)
        )

        webview = WebViewManager.getInstance().getWebView(mActivity.getSdkActivity().applicationContext)
        webview?.setWebViewClient(WXPayWebClient(mActivity))
        // The request carries a fixed Referer header together with the order URL.
        val header = HashMap<String, String>()
        header["Referer"] = "https://company.example"
        webview?.loadUrl(encodeOrder!!, header)
    }

    /**
     * Runs the blocking PayTask.payV2 call off the main thread and delivers the wrapped result
     * back on the main thread. isHuaBei decides whether the outcome is reported as payPlat 3 or 1.
     */
    inner class AliPayAsyncTask(val isHuaBei: Boolean) : AsyncTask<String, String, AliPayResult>() {
        override fun doInBackground(vararg params: String): AliPayResult {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(0) == true) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(params)) as AliPayResult
            }
            val alipay = PayTask(this@PayPresenter.mActivity.getSdkActivity())
            // params[0] is the encoded order that startAliPay passed to execute.
            val value = alipay.payV2(params[0], true)
            LogUtils.d("ali result:$value")
            return AliPayResult(value)
        }

        /**
         * The order-in-progress state and the pay-way lock are cleared before the null check, so
         * the UI is restored even without a result. Only cancel and success reach the activity;
         * every other result only produces trace 14 with its resultStatus. For example, a success
         * with isHuaBei true gives paySuccess(3, orderNo) and trace (3, 13).
         */
        override fun onPostExecute(result: AliPayResult?) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(result))
                return
            }
            super.onPostExecute(result)

            MDKKibanaReport.payModuleKibanaReport(
                "pay_third_ali",
                mapOf("msg" to "ali pay finish", "data" to result.toString())
            )
            mActivity.createOrderFinish()
            mActivity.setNoPayWayLocked(false)

            if (result == null) {
                return
            }

            // The host activity is made visible again before any result callback runs.
            mActivity.getSdkActivity().setVisible(true)

            if (result.isCancel()) {
                mActivity.payCancel(if (isHuaBei) 3 else 1)
            } else if (result.isSuccess()) {
                mActivity.paySuccess(if (isHuaBei) 3 else 1, orderNo)
            }

            if (result.isSuccess()) {
                MDKTracker.tracePay(
                    if (isHuaBei) 3 else 1,
                    13,
                    mapOf("order_no" to MiHoYoSDKProxy.getInstance().lastOrderId)
                )
            } else {
                MDKTracker.tracePay(
                    if (isHuaBei) 3 else 1,
                    14,
                    mapOf(
                        "order_no" to MiHoYoSDKProxy.getInstance().lastOrderId,
                        "fail_code" to result.resultStatus.orEmpty()
                    )
                )
            }
        }
    }

    /**
     * Only a pay-time token-invalid error is handled. The logged account is cleared when passport
     * is open, and TokenInvalidAction shows the error's description and finishes the host activity
     * from its callback. A true return tells callers to stop their own handling.
     */
    private fun tokenInvalidCheck(e: APIException): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(7) == true) {
            return runtimeDirector.invocationDispatch(7, this, arrayOf<Any?>(e)) as Boolean
        }
        if (e.isTokenInvalidWhenPay) {
            if (MDKInternal.isOpenPassport()) {
                MDKInternal.passportPlatform()?.clearLoggedAccount()
            }
            TokenInvalidAction.invoke(mActivity.getSdkActivity(), e.describe) {
                mActivity.getSdkActivity().finish()
            }
            return true
        }
        return false
    }

    /**
     * Keeps a JSON object in preferences that maps yyyyMMdd day keys to arrays of account uids. A
     * uid is added only when the checkbox is ticked and today's array does not already hold it.
     * For example, if today's array holds "a", uid "b" makes it ["a","b"], while uid "a" returns
     * without writing. Other day keys are carried over unchanged.
     */
    private fun updatePayLimitRecord() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(9) == true) {
            runtimeDirector.invocationDispatch(9, this, EmptyArgs.EMPTY)
            return
        }

        val isChecked = ReplaceableUIManager.getInterfaceEvent("Common.AlertNative")
            .elementsManager().getElement("Common.AlertNative.CheckBox").isChecked
        if (!isChecked) {
            return
        }

        // The day key follows the device's default time zone. Locale.CHINA only fixes how the
        // digits are formatted.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val date = Date(System.currentTimeMillis())
        val currentDate = simpleDateFormat.format(date)

        val spKey = "mihoyo_pay_limit_tips_key"
        val tips = PreferenceTools.getString(MDKConfig.getInstance().getActivity(), spKey)

        var localCache = JSONObject()
        var currentDateArray = JSONArray()

        if (!TextUtils.isEmpty(tips)) {
            try {
                localCache = JSONObject(tips)
                try {
                    // getJSONArray throws when today's key is missing or is not an array. That
                    // case lands in the catch, which starts a fresh array.
                    val dateArray = localCache.getJSONArray(currentDate)
                    try {
                        for (i in 0 until dateArray.length()) {
                            if (dateArray.get(i) == MDKAccountManager.getCurrentAccount()?.uid) {
                                return
                            }
                        }
                    } catch (e: JSONException) {
                        // an unreadable entry does not stop the record from being extended
                    }
                    // Today's existing array is reused only when none of its entries matched the
                    // current uid.
                    currentDateArray = dateArray
                } catch (e: JSONException) {
                    // no record for today yet, start a new one
                }
            } catch (e: JSONException) {
                // broken cache, start over with an empty one
            }
        }

        // The whole object is saved again under the same key. A JSONException while building it
        // abandons the save.
        try {
            currentDateArray.put(MDKAccountManager.getCurrentAccount()?.uid)
            localCache.put(currentDate, currentDateArray)
            PreferenceTools.saveString(MDKConfig.getInstance().getActivity(), spKey, localCache.toString())
        } catch (e: JSONException) {
            return
        }
    }
}
