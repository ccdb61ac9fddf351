/*
 * Drives a native payment cashier screen: it loads the list of payment channels, builds the
 * on-screen list with a default choice, creates an order for the chosen channel and hands it to
 * the Alipay SDK, the WeChat SDK or a WeChat web flow, then asks the server whether the order was
 * paid. Every outcome reaches the screen through LiveData fields, and the caller's result callback
 * is posted as a lambda in payResultFunc. Two private fields hold the shared state:
 * currentThirdPayLifeCycle tracks how far the payment has got, and currentLifeCycleEvent tracks
 * the fragment. The fragment must call fragmentOnResume and fragmentOnPause so that returning from
 * a payment app triggers an order check. requestPayList has to deliver a list before
 * createOrderAndPay can act, because only the list builder sets currentSelectPay.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alipay.sdk.app.AlipayApi
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.entry.PayPlat
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCheckOrder
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCreateOrder
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryListPayPlat
import com.landaren.sdk.payplatform.cashier.repository.IThirdPayCallBack
import com.landaren.sdk.payplatform.cashier.repository.IThirdSDKProcessCallBack
import com.landaren.sdk.payplatform.cashier.repository.LocalRepository
import com.landaren.sdk.payplatform.cashier.repository.RemoteCallback
import com.landaren.sdk.payplatform.cashier.repository.RemoteRepository
import com.landaren.sdk.payplatform.cashier.repository.ThirdSDKRepository
import com.landaren.sdk.payplatform.cashier.viewmodel.livedata.LiveDataPayTypeList
import com.landaren.sdk.payplatform.cashier.viewmodel.livedata.PayPlatLiveData
import com.landaren.sdk.payplatform.constant.AliPaySDKErrorTip
import com.landaren.sdk.payplatform.constant.RemoteCode
import com.landaren.sdk.payplatform.constant.RemotePAYAbility
import com.landaren.sdk.payplatform.constant.RemotePAYMethod
import com.landaren.sdk.payplatform.constant.RemotePayType
import com.landaren.sdk.payplatform.constant.RemoteSelectPayType
import com.landaren.sdk.payplatform.constant.ThirdPayLifeCycle
import com.landaren.sdk.payplatform.constant.WeChatH5PayPayErrorTip
import com.landaren.sdk.payplatform.constant.WeChatSDKPayErrorTip
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.report.ReportVolatileData
import com.landaren.sdk.payplatform.report.ShowType
import com.landaren.sdk.payplatform.report.SilentCheckOrderEnum
import com.landaren.sdk.payplatform.utils.GsonUtils
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import com.landaren.sdk.payplatform.utils.LasionLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * Network callbacks write with postValue, so they can run off the main thread. When several posts
 * land before the main thread runs, LiveData delivers only the last value.
 */
class VMNativeCashier : ViewModel() {

    /**
     * Holds the one-second delayed "cashier shown again" report, so a new resume can cancel a
     * pending report.
     */
    private var cashierShowTimerSub: Disposable? = null

    /**
     * Time in milliseconds of the last silent check that got past the throttle. Zero means no
     * check has run yet, so the first check always passes the interval test.
     */
    private var lastCheckOrderSilentExecuteTime = 0L

    /**
     * Number of silent checks started since the last reset. checkOrderSilent stops once it reaches
     * MAX_CHECK_ORDER_SILENT_EXECUTE_COUNT.
     */
    private var checkOrderSilentExecuteCount = 0

    /**
     * Lets the caller open a new throttle window. For example, after two checks further silent
     * checks are blocked until this runs.
     */
    fun resetCheckOrderSilentRecords() {
        checkOrderSilentExecuteCount = 0
        lastCheckOrderSilentExecuteTime = 0
    }

    /**
     * Records which WeChat route the last order took ("h5_pay" or "app_pay"). createOrderAndPay
     * clears it on every attempt.
     */
    private var lastWXPayType: String? = null

    /**
     * Counter passed to EventTrack.reportConfirmPay; it is pre-incremented, so the first confirm
     * reports 1.
     */
    private var startPayCount = 0

    /**
     * Raw server response. requestPayList only posts a non-empty list here, which is what lets
     * payPlatListInit index the list safely.
     */
    private val payPlatListRawData = MutableLiveData<RemoteEntryListPayPlat>()

    /**
     * Created lazily, so the mediator and its link to payPlatListRawData only exist once something
     * first reads payPlatList.
     */
    val payPlatList : MutableLiveData<LiveDataPayTypeList> by lazy {
        payPlatListInit()
    }

    val selectPayType = MutableLiveData<Int>()

    val loadingStatusLiveData = MutableLiveData<Boolean>()

    val loadingNetError = MutableLiveData<Map<String, String>>()

    val paySuccessFragment = MutableLiveData<Boolean>()

    val payButtonEnable = MutableLiveData<Boolean>()

    val closeButtonEnable = MutableLiveData<Boolean>()

    val toastShowLiveData = MutableLiveData<String>()

    val toastHideLiveData = MutableLiveData<Boolean>()

    val payResultFunc = MutableLiveData<(() -> Unit)?>()

    val cashierClose = MutableLiveData<Boolean>()

    val cashierCancelDialogHide = MutableLiveData<Boolean>()

    val dialogErrorTip = MutableLiveData<Pair<String, String>>()

    /**
     * Starts at ON_CREATE so that the first fragmentOnResume does not report a "back to cashier"
     * event.
     */
    private var currentLifeCycleEvent = Lifecycle.Event.ON_CREATE

    /**
     * Payment stage. The resume timer, reportCashierBack and checkOrderSilent all branch on it.
     */
    private var currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_NO_CALL

    private var checkOrderTimerSub: Disposable? = null

    private var toastTimerSub : Disposable? = null

    /**
     * Set to the default entry when the list is built. It is a public var, so the screen can
     * replace it with the user's choice before createOrderAndPay reads it.
     */
    var currentSelectPay:PayPlatLiveData? =null


    /**
     * Fetches the channel list. A non-empty result goes to payPlatListRawData. An empty result or
     * a failure reports an error code (7000 or 7100) through payResultFunc and closes the cashier.
     */
    fun requestPayList() {
        LasionLog.d("requestPayList")
        EventTrack.reportListPaymentStart()
        RemoteRepository.getPayPlatList(object : RemoteCallback<RemoteEntryListPayPlat> {

            override fun onSuccess(result: RemoteEntryListPayPlat) {
                LasionLog.d("requestPayList onSuccess")
                // An empty list is handled as a failure, because the list builder needs at least
                // one entry.
                if (result.payPlats.isNotEmpty()) {
                    payPlatListRawData.postValue(result)
                } else {
                    payResultFunc.postValue {
                        CashierConfig.callBackResultFailed(7000, "get pay list success,but size zero")
                    }
                    // In plugin UI mode the cashier closes at once. Otherwise a toast is shown for
                    // 2000 ms before closing. The coroutine runs in viewModelScope, so clearing
                    // the ViewModel cancels the pending close.
                    val supportPlugin =
                        LasionConfig.comboInterface?.pluginUI() ?: false
                    if (supportPlugin) {
                        cashierClose.value = true
                    } else {
                        viewModelScope.launch(Dispatchers.Main) {
                            toastShowLiveData.value = "网络异常，请稍后重试"
                            delay(2000)
                            cashierClose.value = true
                        }
                    }
                }
                H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "native_request_pay_list_success",
                    "stage_param" to GsonUtils.toString(result)
                ))
            }

            override fun onFailed(code: Int, msg: String?) {
                LasionLog.w("requestPayList onFailed $code | $msg")
                // Hides the loading spinner before the failure toast and the delayed close.
                loadingStatusLiveData.value = false
                payResultFunc.postValue {
                    CashierConfig.callBackResultFailed(7100, "get pay list failed,code:$code,msg:$msg")
                }
                viewModelScope.launch(Dispatchers.Main) {
                    toastShowLiveData.value = "网络异常，请稍后重试"
                    delay(2000)
                    cashierClose.value = true
                }
                H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "native_request_pay_list_failed",
                    "stage_param" to JSONObject().apply {
                        put("msg","requestPayList failed")
                        put("code",code)
                        put("error_msg",msg)
                    }.toString()

                ))
            }
        })
    }

    /**
     * Maps each PayPlat to a PayPlatLiveData and picks the default index. The choice runs in
     * order: the server's selectedPayType, then the pay type saved for this account (only when the
     * server sends the DEFAULT value), then the first matching entry. If none matches, index 0 is
     * used; if any entry folds, index 0 is forced.
     */
    private fun payPlatListInit() : MediatorLiveData<LiveDataPayTypeList> {
        LasionLog.d("payPlatListInit")
        val livePayTypeList = MediatorLiveData<LiveDataPayTypeList>()
        livePayTypeList.addSource(payPlatListRawData) {
            val list = mutableListOf<PayPlatLiveData>()
            var defaultPay = it.selectedPayType
            // Read from local storage; createOrderAndPay writes it on each pay attempt, so the
            // saved value is the account's last attempted pay type.
            val savedPayTypeOfLastTime = LocalRepository.getSelectPayType(CallerInfo.accountId)
            if (it.selectedPayType == RemoteSelectPayType.DEFAULT.value && !TextUtils.isEmpty(savedPayTypeOfLastTime)) {
                defaultPay = savedPayTypeOfLastTime.toString()
            }
            var defaultPayIndex = -1
            var needFold = false
            val qrPaySupportInfoList = ArrayList<String?>()
            var qrPayChannel :QRSupportChannel?  = null
            // Example: entries [A, B(fold), C] with default C. The loop sets defaultPayIndex to 2,
            // but needFold then forces it back to 0.
            it.payPlats.forEachIndexed { index, plat ->
                if (defaultPay == plat.payType && defaultPayIndex == -1) {
                    //暂定:只取第一个默认支持的
                    defaultPayIndex = index
                }
                if (plat.fold == true) {
                    //暂定:走折叠逻辑时 选择第一个的原则：只要列表里有折叠逻辑，只取折叠项目[recommend,fold]的第一个
                    needFold = true
                } else {
                    // Only names of entries that do not fold are collected; they are reported
                    // later as "[name1,name2]", or as an empty string when every entry folds.
                    qrPaySupportInfoList.add(plat.payTypeName)
                }
                // Keeps the first non-null result, so only the first QRPAY entry that has QR info
                // decides the reported channel.
                if (qrPayChannel==null) {
                    qrPayChannel = checkQRCodeSupportChannel(plat)
                }
                if(plat.payType==RemotePayType.WECHAT.value){
                    EventTrack.setWechatUseType(plat.payAbility?:"")
                }
                if(plat.payType==RemotePayType.ALIPAY.value){
                    // True only when the entry has no marketing word of its own but does have
                    // promotion text, which is the case where the fallback below shows that
                    // promotion text.
                    EventTrack.setShowAlipayMarket(plat.marketWord.isEmpty()&&!plat.channelPromotion?.displayText.isNullOrEmpty())
                }
                // Marketing text falls back to the promotion's display text, and the "has market
                // word" flag is derived from whichever text is shown.
                var marketWord = plat.marketWord
                if (marketWord.isEmpty()) {
                    marketWord = plat.channelPromotion?.displayText ?: ""
                }

                val liveDataPlat = PayPlatLiveData(
                    plat.isRecommend,
                    marketWord,
                    marketWord.isNotEmpty(),
                    plat.marketId,

                    plat.payPlat,
                    plat.patTypeIconUrl,
                    plat.payTypeName,
                    plat.payType,
                    plat,
                    plat.desc ?: "",
                    plat.fold ?: false,
                    plat.channelPromotion
                )


                list.add(
                    liveDataPlat
                )
            }
            if (defaultPayIndex == -1) {
                defaultPayIndex = 0
            }
            if (needFold) {
                defaultPayIndex = 0
            }
            val payTypeList = LiveDataPayTypeList(
                defaultPayIndex,
                needFold,
                list
            )
            // Safe to index because the raw list is non-empty and defaultPayIndex is always 0 or a
            // matched index at this point.
            currentSelectPay = list[defaultPayIndex]
            EventTrack.setCurrentCashierStatues(
                it.isNewUser,
                GsonUtils.toString(it.payPlats),
                currentSelectPay?.payPlat,            //新收银台取支付渠道接口的返回
                currentSelectPay?.payTypeChannelName,
                it.foldOtherServerResult,
                it.foldOtherFinalResult,
                if(qrPaySupportInfoList.isNotEmpty()){
                    "[${qrPaySupportInfoList.joinToString(",")}]"
                } else "",
                qrPayChannel
            )
            // Posted rather than set, so an observer receives the list on the main thread.
            livePayTypeList.postValue(payTypeList)

        }
        return livePayTypeList
    }

    /**
     * Confirms payment with the server. isPaySuccess is true when the payment SDK reported success
     * and false when the check comes from returning to the screen.
     */
    private fun checkOrderStatue(isPaySuccess : Boolean) {
        LasionLog.d("checkOrderStatue")
        loadingStatusLiveData.postValue(true)
        // Marks the check as in flight. While the stage is THIRD_PAY_CHECK_ORDER, the resume timer
        // in fragmentOnResume does not start a second check.
        currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_CHECK_ORDER
        RemoteRepository.checkOrderStates(isPaySuccess, object : RemoteCallback<RemoteEntryCheckOrder> {
            override fun onSuccess(result: RemoteEntryCheckOrder) {
                LasionLog.d("checkOrderStatue onSuccess:$result")
                // FLOW_FINISHED also stops any further silent checks in checkOrderSilent.
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_FLOW_FINISHED
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                paySuccessFragment.postValue(true)
                cashierCancelDialogHide.postValue(true)
                payResultFunc.postValue {
                    CashierConfig.callBackResultSuccess()
                }
            }

            override fun onFailed(code: Int, msg: String?) {
                LasionLog.d("checkOrderStatue onFailed,$code|$msg")
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                // After an SDK success, a failed check ends the flow with an error dialog and
                // failure code 7200. After a resume-triggered check, the flow stays open as
                // CHECK_ORDER_RESUME_FAILED, so the next fragmentOnResume retries the check.
                if (isPaySuccess) {
                    currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_FLOW_FINISHED
                    loadingNetError.postValue(mapOf(code.toString() to "网络不给力暂时无法获悉您的付款结果，如果您已付款成功，稍后可以查看发货状态。"))
                    payResultFunc.postValue {
                        CashierConfig.callBackResultFailed(7200,"check order statues failed,$code|$msg")
                    }
                } else {
                    currentThirdPayLifeCycle = ThirdPayLifeCycle.CHECK_ORDER_RESUME_FAILED
                }
            }
        })
    }


    /**
     * On SDK success, the stage moves to THIRD_PAY_SUCCESS and the server check runs with
     * isPaySuccess true. On cancel or failure, the buttons are re-enabled and a toast is shown,
     * and the stage becomes THIRD_PAY_NOT_SUCCESS so that reportCashierBack reports a FAIL_BACK.
     */
    private fun startAliPay(params: String, reportVolatileData: ReportVolatileData) {
        LasionLog.d("startAliPay")
        currentThirdPayLifeCycle = ThirdPayLifeCycle.START_THIRD_PAY
        ThirdSDKRepository.startAliPay(params, object : IThirdPayCallBack {
            override fun onSuccess(msg: String?, data: String?) {
                LasionLog.d("startAliPay onSuccess,msg:$msg|data:$data")
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_SUCCESS
                checkOrderStatue(true)
                EventTrack.reportThirdPaySuccess(reportVolatileData)
            }

            override fun onCancel(msg: String?, data: String?) {
                LasionLog.d("startAliPay onCancel,msg:$msg|data:$data")
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_NOT_SUCCESS
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                toastShowLiveData.postValue("支付已取消")
                EventTrack.reportThirdPayCancel(reportVolatileData)
            }

            override fun onFailed(thirdPartyTypeCode:String, code: String?, msg: String?, data: String?) {
                LasionLog.d("startAliPay onFailed,code:$code|msg:$msg|data:$data")
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_NOT_SUCCESS
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                // Maps the SDK code to user text; a null code is passed as an empty string.
                val tip = AliPaySDKErrorTip.toTip(code?:"")
                toastShowLiveData.postValue(tip)
                EventTrack.reportThirdPayFail(thirdPartyTypeCode, code?:"", msg?:"", tip, reportVolatileData)
            }
        })
    }


    /**
     * The success and cancel callbacks only log, so the stage stays START_THIRD_PAY. Payment is
     * then confirmed by the resume check in fragmentOnResume once the user comes back from the web
     * flow.
     */
    private fun startH5WechatPay(url: String, reportVolatileData: ReportVolatileData) {
        LasionLog.d("startH5WechatPay")
        currentThirdPayLifeCycle = ThirdPayLifeCycle.START_THIRD_PAY
        ThirdSDKRepository.startWeChatPayWithWeb(url, object : IThirdPayCallBack,
            IThirdSDKProcessCallBack {
            override fun onSuccess(msg: String?, data: String?) {
                LasionLog.d("startH5WechatPay onSuccess")
            }

            override fun onCancel(msg: String?, data: String?) {
                LasionLog.d("startH5WechatPay onCancel,msg:$msg|data:$data\"")
            }

            override fun onFailed(thirdPartyTypeCode:String,code: String?, msg: String?, data: String?) {
                LasionLog.d("startH5WechatPay onFailed,code:$code|msg:$msg|data:$data")
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_NOT_SUCCESS
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                val tip = WeChatH5PayPayErrorTip.toTip(code ?: "")
                // Only code "7904" gets a dialog; every other failure code shows a toast.
                if (code == "7904") {
                    dialogErrorTip.postValue(Pair(code ?: "", tip))
                } else {
                    toastShowLiveData.postValue(tip)
                }
                EventTrack.reportThirdPayFail(thirdPartyTypeCode, code?:"", msg?:"", tip, reportVolatileData)
            }

            // Closes the spinner when the web flow's process callback reports that the call has
            // ended; createOrderSuccess does not hide it on this path.
            override fun endCall() {
                loadingStatusLiveData.postValue(false)
            }
        })
    }

    /**
     * Handles callbacks the same way as startAliPay, but uses the WeChat SDK error table to build
     * the failure text.
     */
    private fun startWeChatPay(params: String, reportVolatileData: ReportVolatileData) {
        LasionLog.d("startWeChatPay")
        currentThirdPayLifeCycle = ThirdPayLifeCycle.START_THIRD_PAY
        ThirdSDKRepository.startWeChatPay(params, object : IThirdPayCallBack {
            override fun onSuccess(msg: String?, data: String?) {
                LasionLog.d("startWeChatPay onSuccess")
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_SUCCESS
                checkOrderStatue(true)
                EventTrack.reportThirdPaySuccess(reportVolatileData)
            }

            override fun onCancel(msg: String?, data: String?) {
                LasionLog.d("startWeChatPay onCancel,msg:$msg|data:$data\"")
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_NOT_SUCCESS
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                toastShowLiveData.postValue("支付已取消")
                EventTrack.reportThirdPayCancel(reportVolatileData)
            }

            override fun onFailed(thirdPartyTypeCode:String,code: String?, msg: String?, data: String?) {
                LasionLog.d("startWeChatPay onFailed,code:$code|msg:$msg|data:$data")
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_NOT_SUCCESS
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                val tip = WeChatSDKPayErrorTip.toTip(code?:"")
                toastShowLiveData.postValue(tip)
                EventTrack.reportThirdPayFail(thirdPartyTypeCode, code?:"", msg?:"", tip, reportVolatileData)
            }
        })
    }

    /**
     * Sends the created order to the SDK that matches the channel. On the Alipay path the spinner
     * is hidden right after the SDK starts, and on the WeChat app path just before. On the H5 path
     * it is left to endCall. Any other channel re-enables both buttons.
     */
    private fun createOrderSuccess(payPlat: String, payType: String, order: RemoteEntryCreateOrder, data: ReportVolatileData) {
        LasionLog.d("createOrderSuccess $payPlat | $payType |$order")
        // Clears the WeChat use type recorded while the list was built; the WeChat branch below
        // sets "h5_pay" or "app_pay" again.
        EventTrack.setWechatUseType("")
        closeButtonEnable.postValue(true)
        when (RemoteRepository.getPayMethod(payPlat, payType)) {
            RemotePAYMethod.ALI_ALIPAY,
            RemotePAYMethod.ALI_PCREDIT -> {
                startAliPay(order.params, data)
                loadingStatusLiveData.postValue(false)
            }

            RemotePAYMethod.WECHAT_WECHAT -> {
                if (order.payAbility == RemotePAYAbility.H5_PAY.value) {
                    startH5WechatPay(order.url, data)
                    lastWXPayType = "h5_pay"
                    EventTrack.setWechatUseType("h5_pay")
                } else {
                    loadingStatusLiveData.postValue(false)
                    startWeChatPay(order.params, data)
                    lastWXPayType = "app_pay"
                    EventTrack.setWechatUseType("app_pay")
                }

            }

            else -> {
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                loadingStatusLiveData.postValue(false)
                LasionLog.w("createOrderSuccess unsupported channel")
            }
        }
        EventTrack.reportCreateSuccess()

    }

    /**
     * Returns false when there is no active network; activeNetworkInfo is null in that case.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val mConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        return mNetworkInfo != null && mNetworkInfo.isConnected
    }

    /**
     * Checks that there is a network and a selection, and for WeChat that the app is installed. It
     * then locks both buttons, saves the chosen pay type and creates the order. Success continues
     * in createOrderSuccess; failure unlocks the screen and shows a toast, or shows a dialog and
     * posts a failure callback.
     */
    fun createOrderAndPay(data: ReportVolatileData,context: Context?) {
        // A null context counts as no network, so nothing is reported or locked.
        if (context == null || !isNetworkConnected(context)) {
            LasionLog.d("createOrderAndPay no network")
            toastShowLiveData.postValue("网络异常，请稍后重试")
            return
        }
        LasionLog.d("createOrderAndPay")
        lastWXPayType = null
        // Does nothing when no entry is selected, which is the case before the list has been
        // built.
        currentSelectPay?.also {
            // Runs before the WeChat install check, so a blocked attempt still increments
            // startPayCount.
            reportConfirmPay(it.payTypeChannelName)
            val payPlat = it.payPlat
            val payType = it.payTypeChannelName
            val marketId = it.marketId
            if (RemoteRepository.getPayMethod(payPlat, payType) == RemotePAYMethod.WECHAT_WECHAT) {
                if(!InstallStateUtils.weChatInstalled()){
                    toastShowLiveData.postValue("您未安装微信，请更换其他支付方式")
                    H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "native_cashier_call_wechat_not_install"))
                    return
                }
                H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "cashier_call_wechat_install_state",
                    "stage_param" to JSONObject().apply {
                        put("cashier_type","native")
                        put("wechat_api_is_null",(LasionConfig.wxApi==null).toString())
                        put("wechat_api_real_wx_app_install_result",LasionConfig.wxApi?.isWXAppInstalled.toString())
                        put("wechat_api_real_wx_app_version",InstallStateUtils.getWechatAppVersionInfo())
                    }.toString()
                ))
            }
            // The buttons stay locked and the spinner stays up until a create-order or SDK
            // callback re-enables them.
            payButtonEnable.postValue(false)
            closeButtonEnable.postValue(false)
            loadingStatusLiveData.postValue(true)
            // Saved before the order is created, so a pay type that fails to create still becomes
            // the next default.
            LocalRepository.saveSelectPayType(CallerInfo.accountId, payType)
            val payMethod = RemoteRepository.getPayMethod(payPlat, payType)
            // Alipay is registered with the merchant's official account id only when the order's
            // merchant info provides one.
            if (payMethod == RemotePAYMethod.ALI_ALIPAY || payMethod == RemotePAYMethod.ALI_PCREDIT) {
                val officialAccountId = it.originData?.merchantInfo?.officialAccountId
                if (!officialAccountId.isNullOrEmpty()) {
                    AlipayApi.registerApp(context,officialAccountId)
                }
            }
            RemoteRepository.createOrder(payPlat, payType, marketId, it.channelPromotion, object : RemoteCallback<RemoteEntryCreateOrder> {
                override fun onSuccess(result: RemoteEntryCreateOrder) {
                    createOrderSuccess(payPlat, payType, result, data)
                    H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "native_create_order_success",
                        "stage_param" to GsonUtils.toString(result)
                    ))
                }

                override fun onFailed(code: Int, msg: String?) {
                    LasionLog.d("createOrderAndPay onFailed $code | $msg")
                    loadingStatusLiveData.postValue(false)
                    payButtonEnable.postValue(true)
                    closeButtonEnable.postValue(true)

                    // The toast check runs first, so a code that matches both rules gets a toast.
                    // Only codes that need a dialog also post the failure callback to the caller.
                    if (RemoteCode.checkOrderFailNeedToast(code)) {
                        toastShowLiveData.postValue("网络异常，请稍后重试")
                    } else if (RemoteCode.checkOrderFailNeedDialog(code)) {
                        loadingNetError.postValue(mapOf(code.toString() to msg.toString()))
                        payResultFunc.postValue {
                            CashierConfig.callBackResultFailed(code, "create order failed ,$msg")
                        }
                    } else {
                        toastShowLiveData.postValue("网络异常，请稍后重试")
                    }

                    H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "native_create_order_failed",
                        "stage_param" to JSONObject().apply {
                            put("msg","create order failed")
                            put("code",code)
                            put("error_msg",msg)
                        }.toString()
                    ))
                }
            })
        }
    }

    /**
     * The check is skipped when the last one ran less than 1000 ms ago, after 2 checks, once the
     * flow has finished, or when there is no order id. Example: calls at 5000, 5500 and 6200 ms
     * run the first, skip the second (500 ms gap) and run the third; every later call is skipped
     * until resetCheckOrderSilentRecords.
     */
    fun checkOrderSilent(from: SilentCheckOrderEnum) {
        LasionLog.d("checkOrderSilent")
        // Silent checks are throttled by a minimum interval and a maximum count
        val timer = System.currentTimeMillis() - lastCheckOrderSilentExecuteTime >= MIN_CHECK_ORDER_SILENT_EXECUTE_INTERVAL
        val count = checkOrderSilentExecuteCount < MAX_CHECK_ORDER_SILENT_EXECUTE_COUNT
        val notFinished = currentThirdPayLifeCycle != ThirdPayLifeCycle.THIRD_PAY_FLOW_FINISHED
        if(!timer||!count||!notFinished) return
        val orderId = CashierConfig.currentOrderInfo?.orderId
        if(orderId.isNullOrEmpty()) return
        EventTrack.reportCheckOrderStart(from)
        // Recorded before the request goes out, so the interval is measured from when each check
        // starts, not from its reply.
        lastCheckOrderSilentExecuteTime = System.currentTimeMillis()
        checkOrderSilentExecuteCount++
        RemoteRepository.checkOrderStates(false, object : RemoteCallback<RemoteEntryCheckOrder> {
            override fun onSuccess(result: RemoteEntryCheckOrder) {
                LasionLog.d("checkOrderStatue onSuccess:$result")
                // Unlike checkOrderStatue, this path never touches the loading spinner, and on
                // failure it leaves the stage unchanged.
                currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_FLOW_FINISHED
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                paySuccessFragment.postValue(true)
                cashierCancelDialogHide.postValue(true)
                payResultFunc.postValue {
                    CashierConfig.callBackResultSuccess()
                }
                EventTrack.reportCheckOrderEnd(from, "success", "")
            }

            override fun onFailed(code: Int, msg: String?) {
                LasionLog.d("checkOrderStatue onFailed,$code|$msg")
                payButtonEnable.postValue(true)
                closeButtonEnable.postValue(true)
                EventTrack.reportCheckOrderEnd(from, "failed", "$code")
            }
        })
    }

    /**
     * Every resume after the first schedules a "back to cashier" report. Resume also starts a 500
     * ms timer that runs a server check if a payment was started, or a resume check failed, and
     * the fragment is still resumed.
     */
    fun fragmentOnResume() {
        LasionLog.d("fragmentOnResume")
        if (currentLifeCycleEvent != Lifecycle.Event.ON_CREATE) reportCashierBack()
        currentLifeCycleEvent = Lifecycle.Event.ON_RESUME
        // Disposes any earlier timer so that quick resume cycles leave only one pending check.
        checkOrderTimerSub?.apply {
            dispose()
        }
        checkOrderTimerSub = Observable.timer(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Re-reading currentLifeCycleEvent inside the timer skips the check when the
                // fragment paused within the 500 ms.
                if (
                    (currentThirdPayLifeCycle == ThirdPayLifeCycle.START_THIRD_PAY||
                     currentThirdPayLifeCycle == ThirdPayLifeCycle.CHECK_ORDER_RESUME_FAILED)&&
                    currentLifeCycleEvent == Lifecycle.Event.ON_RESUME
                ) {
                    LasionLog.d("checkOrderDueToOnResume")
                    checkOrderStatue(false)
                }
            }
    }

    /**
     * Waits 1000 ms and then reports how the user came back. Nothing is reported while a payment
     * is still in START_THIRD_PAY. A failed or cancelled payment is reported once as FAIL_BACK and
     * its stage resets to THIRD_PAY_NO_CALL. Any other stage is reported as NORMAL_BACK.
     */
    private fun reportCashierBack() {
        cashierShowTimerSub?.apply {
            dispose()
        }
        cashierShowTimerSub = Observable.timer(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (currentThirdPayLifeCycle) {
                    ThirdPayLifeCycle.START_THIRD_PAY -> {

                    }

                    ThirdPayLifeCycle.THIRD_PAY_NOT_SUCCESS -> {
                        EventTrack.reportCashierShow(ShowType.FAIL_BACK)
                        currentThirdPayLifeCycle = ThirdPayLifeCycle.THIRD_PAY_NO_CALL
                    }

                    else -> {
                        EventTrack.reportCashierShow(ShowType.NORMAL_BACK)
                    }
                }
            }
    }

    /**
     * Pausing makes any pending resume timer skip its order check.
     */
    fun fragmentOnPause() {
        LasionLog.d("fragmentOnPause")
        currentLifeCycleEvent = Lifecycle.Event.ON_PAUSE
    }

    /**
     * Restarts a two-second timer that asks the screen to hide the toast; each call cancels the
     * previous timer, so the hide comes two seconds after the last call.
     */
    fun toastTimerStart() {
        LasionLog.d("toastTimerStart")
        toastTimerSub?.apply {
            dispose()
        }
        toastTimerSub = Observable.timer(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                toastHideLiveData.postValue(true)
            }
    }

    fun reportConfirmPay(payType: String) {
        EventTrack.reportConfirmPay(++startPayCount, payType)
    }

    /**
     * Formats productAmount by putting a point before its last two digits. Examples: 12345 gives
     * "123.45", 150 gives "1.50", 45 gives "0.45", 5 gives "0.05" and 0 gives "0.00". A missing
     * order or a negative amount also returns "0.00".
     */
    fun getOrderAmount() : String {
        val orderInfo = CashierConfig.currentOrderInfo
        if (orderInfo == null) {
            LasionLog.w("getOrderAmount orderInfo null")
            return "0.00"
        }
        val amount = orderInfo.productAmount
        return if (amount >= 100) {
            val builder = StringBuilder(amount.toString())
            builder.insert(builder.length - 2, ".").toString()
        } else if (amount >= 10) {
            val builder = StringBuilder(amount.toString())
            builder.insert(builder.length - 2, "0.").toString()
        } else if (amount >= 0) {
            "0.0$amount"
        } else {
            LasionLog.w("getOrderAmount amount < 0")
            "0.00"
        }
    }


    /**
     * Returns null unless the entry is QRPAY with a non-empty QR info list. Otherwise it keeps
     * only the WeChat and Alipay pay types from that list. Example: [WECHAT, ALIPAY, X] gives
     * WX_AND_ALIPAY and [X] gives None.
     */
    fun checkQRCodeSupportChannel(plat: PayPlat): QRSupportChannel? {
        if(plat.payType == RemotePayType.QRPAY.value &&
            !plat.qrPayInfo?.qrCodePayInfoLists.isNullOrEmpty()){
            val supportList = plat.qrPayInfo?.qrCodePayInfoLists?.map {
                it.payType
            }?.filter { it in setOf(RemotePayType.WECHAT.value, RemotePayType.ALIPAY.value) }?.toSet()?: emptySet()
            return if(supportList.contains(RemotePayType.WECHAT.value) && supportList.contains(RemotePayType.ALIPAY.value)){
                QRSupportChannel.WX_AND_ALIPAY
            } else if(supportList.contains(RemotePayType.WECHAT.value)){
                QRSupportChannel.WX
            } else if(supportList.contains(RemotePayType.ALIPAY.value)){
                QRSupportChannel.ALIPAY
            } else{
                QRSupportChannel.None
            }
        }
        return null
    }

    /**
     * Disposes all three Rx timers so none of them fires after the ViewModel is gone, then clears
     * the SDK repository.
     */
    override fun onCleared() {
        super.onCleared()
        toastTimerSub?.apply {
            dispose()
        }
        cashierShowTimerSub?.apply {
            dispose()
        }
        checkOrderTimerSub?.apply {
            dispose()
        }
        ThirdSDKRepository.clear()
        LasionLog.d("onCleared")
    }

    companion object {
        /**
         * Minimum gap in milliseconds between two silent checks.
         */
        private const val MIN_CHECK_ORDER_SILENT_EXECUTE_INTERVAL = 1000

        /**
         * Maximum number of silent checks between calls to resetCheckOrderSilentRecords.
         */
        private const val MAX_CHECK_ORDER_SILENT_EXECUTE_COUNT = 2
    }
}
