/*
 * Keeps process-wide cashier state in one singleton: settings from setConfig, the active payment's
 * token, lifecycle, URL and order from setCurrentPayInfo, and the callback from the latest
 * openCashier call. openCashier stores that callback, copies the order's game and custom info into
 * LasionConfig, then starts ActivityCashierContainer with the token, lifecycle id and order JSON
 * as extras. The payment outcome is later passed through callBackResultSuccess or
 * callBackResultFailed. Each of these notifies the stored callback and sends tracking events and
 * an H5 log. Most fields have private setters, so only these methods change them.
 */
package com.landaren.sdk.payplatform.cashier

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.caller.LasionCallBack
import com.landaren.sdk.payplatform.caller.LasionOrderInfo
import com.landaren.sdk.payplatform.cashier.preload.PreloadConfig
import com.landaren.sdk.payplatform.cashier.view.ActivityCashierContainer
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.lasion.R
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.ContextUtils
import com.landaren.sdk.payplatform.utils.GsonUtils
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import org.json.JSONObject

/**
 * Suppresses lint's static-field-leak warning, which this singleton triggers because it holds an
 * Activity in cashierActivity.
 */
@SuppressLint("StaticFieldLeak")
object CashierConfig {

    /**
     * 收银台类型，默认 app
     */
    var cashierType = "app"
        private set

    /**
     * 支付环境，默认 "2"
     */
    var payEnv = "2"
        private set

    // 收银台配置模式
    var cashierModelId: String = ""
        private set

    // 是否阻塞H5收银台
    var blockH5Cashier = false
        private set

    // h5预加载收银台次数
    var h5CashierLoadingLimit: Int = 3
        private set

    // 收银台语言
    var cashierLang: String = "zh-cn"
        private set

    // 字体路径
    var fontPath: String = ""

    // 当前折叠 AB 结果
    var foldCashierABResult = true
        private set

    // 是否屏蔽渠道营销实验
    var disableUserMarketingABResult = false
        private set

    var currentJWTToken = ""
        private set

    var currentLifeCycle = ""
        private set

    var currentH5CashierURL = ""
        private set

    var currentOrderInfo: LasionOrderInfo? = null
        private set

    var supportVirtualDqrPay = true
        private set

    // 当前是否为原生收银台
    var finalNativeCashier: Boolean? = false

    /**
     * Replaced on every openCashier, so only the latest caller is notified. It is null before the
     * first open, and then result methods only send reports.
     */
    private var lastPayCallBack: LasionCallBack? = null

    // 当前打开的收银台页面
    var cashierActivity: ActivityCashierContainer? = null

    /**
     * The callback receives the raw errorCode, but tracking gets a mapped code: 5200 or 7000
     * become -107, and anything else becomes -108. For example, 7000 is reported as -107 and 1 as
     * -108. The H5 log keeps the raw code and message.
     */
    fun callBackResultFailed(errorCode: Int, msg: String) {
        lastPayCallBack?.onFailed(errorCode, msg)
        val realErrorCode = when(errorCode){
            5200,7000 ->{
                -107
            }
            else -> {
                -108
            }
        }
        EventTrack.reportCheckOrderFail(realErrorCode, msg)

        H5LogTrack.reportH5Log(
            mutableMapOf<String,Any>().apply {
                put("pay_platform_stage", "final_pay_result")
                put("stage_param",JSONObject().apply {
                    put("msg","final pay failed")
                    put("code",errorCode)
                    put("error_msg",msg)
                }.toString())
            }
        )
    }

    /**
     * Notifies the stored callback, if any, then reports final success to tracking and to the H5
     * log.
     */
    fun callBackResultSuccess() {
        lastPayCallBack?.onSuccess()
        EventTrack.reportFinalPaySuccess()
        H5LogTrack.reportH5Log(
            mutableMapOf<String,Any>().apply {
                put("pay_platform_stage", "final_pay_result")
                put("stage_param",JSONObject().apply {
                    put("msg","final pay success")
                }.toString())
            }
        )
    }

    /**
     * Returns the PayAppInstallState values of installed apps in a fixed order, WeChat then
     * Alipay. The list is empty if neither app is installed.
     */
    fun installedPayApps():List<Int>{
        val installedPayApps = mutableListOf<Int>()
        if (InstallStateUtils.weChatInstalled()) {
            //wx
            installedPayApps.add(PayAppInstallState.PayAppWechat.value)
        }
        if (InstallStateUtils.aliPayInstalled()) {
            //ali
            installedPayApps.add(PayAppInstallState.PayAppAlipay.value)
        }
        return installedPayApps
    }

    fun openCashier(
        activity: Activity,
        jwtToken: String,
        payLifeCycleId: String,
        lasionOrderInfo: LasionOrderInfo,
        payCallBack: LasionCallBack
    ) {
        // A pending interrupt uses up this open call: preloaded web content is cleared and the
        // flag is reset. No callback is stored and no page starts, so the caller is never
        // notified.
        if (needInterruptPayProcess) {
            PreloadConfig.clearPreloadWeb()
            needInterruptPayProcess = false
            return
        }
        LasionLog.i(
            "openCashier:\n|${payLifeCycleId}\n|${lasionOrderInfo}")

        // Stored before the page starts, so results from the container reach this caller.
        lastPayCallBack = payCallBack

        EventTrack.setCurrentGoodID(lasionOrderInfo.productId)
        with(LasionConfig) {
            // A missing game value is passed as an empty string.
            updateCustomGameBiz(lasionOrderInfo.customPayInfo.game ?: "")
            setCustomInfo(lasionOrderInfo.customPayInfo)
        }

        Intent(activity, ActivityCashierContainer::class.java).run {
            putExtra("jwtToken", jwtToken)
            putExtra("cashierLifeCycle", payLifeCycleId)
            // The order is sent as a Gson JSON string, so the container must parse it back.
            putExtra(
                "orderInfo", GsonUtils.toString(lasionOrderInfo)
            )
            activity.startActivity(this)
        }
        // Zero resource ids turn off the transition animation for the opened page.
        activity.overridePendingTransition(0, 0)
    }

    fun setConfig(
        cashierModelId:String,
        blockH5Cashier: Boolean,
        loadingLimit: Int,
        currentLang: String,
        foldCashierABResult: Boolean = true,
        disableUserMarketingABResult: Boolean = false,
        webPreloadABResult: Boolean = false
    ) {
        LasionLog.i("setConfig $cashierModelId| $blockH5Cashier | $loadingLimit| $currentLang")
        this.cashierModelId = cashierModelId
        this.blockH5Cashier = blockH5Cashier
        // Non-positive limits fall back to 3. For example, 0 or -2 gives 3, and 5 stays 5.
        this.h5CashierLoadingLimit = if (loadingLimit <= 0) 3 else loadingLimit
        this.cashierLang = currentLang
        this.foldCashierABResult = foldCashierABResult
        this.disableUserMarketingABResult = disableUserMarketingABResult
        PreloadConfig.webPreloadABResult = webPreloadABResult
        // If no context is available, the value is false. If reading the resource throws, the
        // error is logged and the previous value is kept.
        try {
            // 支付按钮文字是否斜体
            buttonTextItalic =
                ContextUtils.getContext()?.resources?.getBoolean(R.bool.boolean_lasion_pay_button_style_italic)
                    ?: false
        } catch (e: Exception) {
            LasionLog.w("get button text boolean error:$e")
        }
    }

    var buttonTextItalic = false
        private set

    // 标记需要取消支付流程
    var needInterruptPayProcess = false

    /**
     * Null strings are stored as empty strings, but a null order is stored as null.
     */
    fun setCurrentPayInfo(
        jwtToken: String?,
        lifeCycle: String?,
        h5CashierUrl: String?,
        currentOrderInfo: LasionOrderInfo?
    ) {
        this.currentJWTToken = jwtToken ?: ""
        this.currentLifeCycle = lifeCycle ?: ""
        this.currentH5CashierURL = h5CashierUrl ?: ""
        this.currentOrderInfo = currentOrderInfo
    }
}
