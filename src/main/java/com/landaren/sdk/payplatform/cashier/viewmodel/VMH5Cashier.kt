/*
 * The ViewModel behind an H5 cashier page: the page calls its public methods with a parameter
 * string and the name of a JavaScript function, and most of them answer through buildJSCallBack,
 * which posts a call expression to loadJsFunction on the main thread. Page state leaves through
 * LiveData: loadSuccess, loadError, cashierClose and payResultFunc, which carries a closure for
 * the observer to run. startSDKPay routes a payment to the WeChat app flow, the WeChat web flow or
 * Alipay through ThirdSDKRepository, whose callbacks become retcode 0 for success, -1 for failure
 * and -2 for cancel, with -3 when WeChat is missing. startTimer sets a load deadline that raises
 * loadError only while loadSuccess is still unset, and onCleared disposes it and clears
 * ThirdSDKRepository.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.repository.IThirdPayCallBack
import com.landaren.sdk.payplatform.cashier.repository.LocalRepository
import com.landaren.sdk.payplatform.cashier.repository.RemoteRepository
import com.landaren.sdk.payplatform.cashier.repository.ThirdSDKRepository
import com.landaren.sdk.payplatform.constant.AliPaySDKErrorTip
import com.landaren.sdk.payplatform.constant.RemotePAYAbility
import com.landaren.sdk.payplatform.constant.RemotePAYMethod
import com.landaren.sdk.payplatform.constant.WeChatH5PayPayErrorTip
import com.landaren.sdk.payplatform.constant.WeChatSDKPayErrorTip
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VMH5Cashier : ViewModel() {

    /**
     * 加载成功
     */
    val loadSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 加载失败
     */
    val loadError: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 调用js
     */
    val loadJsFunction: MutableLiveData<String?> = MutableLiveData()

    /**
     * Holds a closure rather than a result, so the SDK result callback runs when the observer
     * invokes it, on the observer's side.
     */
    val payResultFunc: MutableLiveData<(() -> Unit)> = MutableLiveData()

    /**
     * 本页需要被关闭
     */
    val cashierClose: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 监听页面加载超时
     */
    private var timerSub: Disposable? = null

    /**
     * Created on first use; buildJSCallBack posts through it because pay callbacks may arrive off
     * the main thread, and LiveData.setValue must run on the main thread.
     */
    private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Builds "functionName(json)" with retcode and message (null becomes ""), adding "data" only
     * when given. For example, functionName "cb", retCode 0 and no message or data give
     * cb({"retcode":0,"message":""}).
     */
    private fun buildJSCallBack(
        functionName: String?,
        retCode: Int,
        message: String? = null,
        data: Any? = null
    ) {
        LasionLog.d("buildJSCallBack $functionName |$retCode |$message")
        try {
            val json = JSONObject()
            json.put("retcode", retCode)
            json.put("message", message ?: "")
            // A JSONObject nests as an object, but a String, such as buildThirdPayFailedData's
            // output or a cached storage value, is stored as a JSON string that the page must
            // parse again.
            data?.run {
                json.put("data", data)
            }
            val jsFunctionBody = "$functionName($json)"
            mainThreadHandler.post {
                loadJsFunction.value = jsFunctionBody
            }

        } catch (e: JSONException) {
            LasionLog.w("buildJSCallBack error：${e.message}")
        }

    }

    /**
     * Serializes the failure details into a string with four keys, where notice is the user tip
     * that each caller derives from the failure code.
     */
    private fun buildThirdPayFailedData(
        type: String,
        failCode: String,
        errorMsg: String,
        notice: String = ""
    ): String {
        val json = JSONObject()
        json.put("type", type)
        json.put("fail_code", failCode)
        json.put("error_msg", errorMsg)
        json.put("notice", notice)
        return json.toString()
    }

    fun closeWebView(params: String?, callBackFunc: String?) {
        LasionLog.d("closeWebView $params |$callBackFunc")
        // Uses postValue, so it is safe to call from the JS bridge thread; params and callBackFunc
        // are only logged, and the page gets no reply.
        cashierClose.postValue(true)
    }

    fun fragmentOnResume() {
        LasionLog.d("fragmentOnResume")
        // Notifies the page of a resume by calling a fixed global JS function with retcode 0; no
        // callback name comes from the page here.
        buildJSCallBack("MiHoYoNativeResume", 0)
    }

    /**
     * Answers with {"platform":[...]} listing the installed wallets, which may be an empty array;
     * params is ignored.
     */
    fun getInstallPlatform(params: String?, callBackFunc: String?) {
        LasionLog.d("getInstallPlatform $params |$callBackFunc")
        val json = JSONObject()
        try {
            val platformArray = JSONArray()
            if (InstallStateUtils.aliPayInstalled()) {
                platformArray.put("MiHoYoAlipay")
            }
            if (InstallStateUtils.weChatInstalled())
                platformArray.put("MiHoYoWXpay")
            json.put("platform", platformArray)

            buildJSCallBack(callBackFunc, 0, "获取支付平台成功", json)

        } catch (e: Exception) {
            LasionLog.w("getInstallPlatform error:${e.message}", e)
        }

    }

    /**
     * Always answers retcode 0; if the lookup returns null, the data key is simply omitted.
     */
    fun getStorageItem(key: String?, callBackFunc: String?) {
        LasionLog.d("getStorageItem $key |$callBackFunc")
        val data = LocalRepository.jsGetCachedValue(key)
        buildJSCallBack(callBackFunc, 0, "get storage item success", data)

    }

    /**
     * The reported version is a constant in this code, not read from the build.
     */
    fun getVersion(params: String?, callBackFunc: String?) {
        LasionLog.d("getVersion $params |$callBackFunc")
        val json = JSONObject()
        try {
            json.put("version", "2.54.0")
            buildJSCallBack(callBackFunc, 0, "获取版本号成功", json)
        } catch (e: Exception) {
            LasionLog.w("getVersion error:${e.message}", e)
        }
    }

    /**
     * Only logs; the page receives no callback and back handling is unchanged.
     */
    fun interceptBackEvent(params: String?, callBackFunc: String?) {
        LasionLog.d("interceptBackEvent $params |$callBackFunc")
    }

    override fun onCleared() {
        super.onCleared()
        LasionLog.d("onCleared")
        // Disposing stops a pending timeout from posting loadError after the ViewModel is gone.
        timerSub?.dispose()
        ThirdSDKRepository.clear()
    }

    /**
     * A missing "code" defaults to 5100, which counts as a failure. Null or malformed JSON throws
     * JSONException (JSONObject("") throws too), so the exception is logged and no result closure
     * is posted.
     */
    fun receivePayResult(json: String?, callBackFunc: String?) {
        LasionLog.d("receivePayResult $json |$callBackFunc")
        try {
            val obj = JSONObject(json ?: "")
            val code = obj.optInt("code", 5100)
            val msg = obj.optString("message")
            payResultFunc.postValue {
                if (code == 0) {
                    CashierConfig.callBackResultSuccess()
                } else {
                    CashierConfig.callBackResultFailed(code, msg)
                }
            }
        } catch (e: JSONException) {
            LasionLog.w("receivePayResult parse error ${e.message}", e)
        }
    }

    /**
     * Sends no JS reply, even though a callback name is passed.
     */
    fun removeStorageItem(key: String?, callBackFunc: String?) {
        LasionLog.d("removeStorageItem $key |$callBackFunc")
        LocalRepository.jsRemoveValue(key)
    }

    /**
     * Missing "key" or "value" fields become "" through optString. No JS reply is sent.
     */
    fun setStorageItem(json: String?, callBackFunc: String?) {
        LasionLog.d("setStorageItem $json |$callBackFunc")
        try {
            val obj = JSONObject(json ?: "")
            val key = obj.optString("key")
            val value = obj.optString("value")
            LocalRepository.jsSaveValue(key, value)

        } catch (e: JSONException) {
            LasionLog.w("setStorageItem exception:${e.message}", e)
        }
    }

    fun showWebView(params: String?, callBackFunc: String?) {
        LasionLog.d("showWebView $params |$callBackFunc")
        // Setting loadSuccess is what stops the startTimer deadline from raising loadError.
        loadSuccess.postValue(true)
    }

    /**
     * Passes params straight to the Alipay SDK flow. Each message joins two strings with a
     * newline, and a null part prints as "null".
     */
    fun startAliPay(params: String?, callBackFunc: String?) {
        LasionLog.d("startAliPay $params |$callBackFunc")
        ThirdSDKRepository.startAliPay(params, object : IThirdPayCallBack {
            override fun onSuccess(code: String?, message: String?) {
                buildJSCallBack(callBackFunc, 0, "$code\n$message")
            }

            // Failure answers -1, with data carrying the raw code, the message and the
            // AliPaySDKErrorTip tip for that code; the same tip is what onFailed receives as
            // notice for the message text.
            override fun onFailed(type: String, code: String?, message: String?, notice: String?) {
                buildJSCallBack(
                    callBackFunc,
                    -1,
                    "$message\n$notice",
                    buildThirdPayFailedData(
                        type,
                        code ?: "",
                        message ?: "",
                        AliPaySDKErrorTip.toTip(code ?: "")
                    )
                )
            }

            override fun onCancel(code: String?, message: String?) {
                buildJSCallBack(callBackFunc, -2, "$code\n$message")
            }

        })
    }

    /**
     *  处理3种通道
     */
    fun startSDKPay(params: String?, callBackFunc: String?) {
        LasionLog.d("startSDKPay $params |$callBackFunc")
        try {
            // Missing fields read as "", so an empty pay_plat or pay_type reaches getPayMethod
            // unchanged. Null or unparsable params throw JSONException, which is logged, and the
            // page gets no callback.
            val obj = JSONObject(params ?: "")
            val payPlat = obj.optString("pay_plat")
            val payType = obj.optString("pay_type")
            val orderParams = obj.optString("params")
            val url = obj.optString("url")
            val payAbility = obj.optString("pay_ability")
            H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "h5_cashier_call_pay",
                "stage_param" to obj))
            // Reset before routing, so a non-WeChat channel or a failed lookup never reports the
            // previous WeChat use type.
            EventTrack.setWechatUseType("")
            when (RemoteRepository.getPayMethod(payPlat, payType)) {
                RemotePAYMethod.WECHAT_WECHAT -> {
                    // The web flow needs both a non-empty url and pay_ability equal to H5_PAY.
                    // Otherwise the app flow runs with the "params" field. The use type is
                    // recorded after the start call, even when the call returned early because
                    // WeChat is not installed.
                    if (url.isNotEmpty() && payAbility == RemotePAYAbility.H5_PAY.value) {
                        startH5WechatPay(url, callBackFunc)
                        EventTrack.setWechatUseType("h5_pay")
                    } else {
                        startWeChatPay(orderParams, callBackFunc)
                        EventTrack.setWechatUseType("app_pay")
                    }
                }

                RemotePAYMethod.ALI_ALIPAY, RemotePAYMethod.ALI_PCREDIT -> {
                    startAliPay(orderParams, callBackFunc)
                }

                else -> {
                    LasionLog.w("startSDKPay unsupported channel")
                }
            }

        } catch (e: JSONException) {
            LasionLog.w("startSDKPay json error:${e.message}", e)
        }
    }

    /**
     *  限制加载时长
     */
    fun startTimer() {
        LasionLog.d("startTimer")
        // Emits once after h5CashierLoadingLimit seconds on the main thread, so loadSuccess.value
        // already reflects any postValue that ran first. For example, with a limit of 10 and no
        // showWebView within 10 s, loadError becomes true.
        timerSub = Observable.timer(CashierConfig.h5CashierLoadingLimit.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // success may come or not. 如果超时后，仍然没有感知页面加载成功了，那么反馈给上层加载失败
                LasionLog.w("webview load over limit ${CashierConfig.h5CashierLoadingLimit}")
                if (loadSuccess.value == null) {
                    LasionLog.w("webview load over limit and post value")
                    loadError.postValue(true)
                }
            }
    }

    fun startWeChatPay(params: String?, callBackFunc: String?) {
        LasionLog.d("startWeChatPay $params |$callBackFunc")
        // Returns early with -3 and a report, so the SDK is never started without the app.
        if (!InstallStateUtils.weChatInstalled()) {
            buildJSCallBack(callBackFunc, -3, "wx not install")
            H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "h5_cashier_call_wechat_not_install",
                "stage_param" to JSONObject().apply {
                    put("wechat_use_type", "native")
                }.toString()))
            return
        }
        // Diagnostic report that records the wxApi's own install check next to InstallStateUtils;
        // a null wxApi makes the install result the string "null".
        H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "cashier_call_wechat_install_state",
            "stage_param" to JSONObject().apply {
                put("wechat_use_type", "native")
                put("cashier_type", "h5")
                put("wechat_api_is_null", (LasionConfig.wxApi == null).toString())
                put("wechat_api_real_wx_app_install_result",
                    (LasionConfig.wxApi?.isWXAppInstalled).toString())
                put("wechat_api_real_wx_app_version",
                    InstallStateUtils.getWechatAppVersionInfo())
            }.toString()))
        ThirdSDKRepository.startWeChatPay(params, object : IThirdPayCallBack {
            override fun onSuccess(code: String?, message: String?) {
                buildJSCallBack(callBackFunc, 0, "$code\n$message")
            }

            override fun onFailed(type: String, code: String?, message: String?, notice: String?) {
                buildJSCallBack(
                    callBackFunc,
                    -1,
                    "$message\n$notice",
                    buildThirdPayFailedData(
                        type,
                        code ?: "",
                        message ?: "",
                        WeChatSDKPayErrorTip.toTip(code ?: "")
                    )
                )
            }

            override fun onCancel(code: String?, message: String?) {
                buildJSCallBack(callBackFunc, -2, "$code\n$message")
            }

        })
    }

    /**
     * Mirrors startWeChatPay but opens url through the web pay flow, passes a null url as "",
     * takes tips from WeChatH5PayPayErrorTip and tags reports with "h5".
     */
    private fun startH5WechatPay(url: String?, callBackFunc: String?) {
        LasionLog.d("startH5WechatPay $url |$callBackFunc")
        if (!InstallStateUtils.weChatInstalled()) {
            buildJSCallBack(callBackFunc, -3, "wx not install")
            H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "h5_cashier_call_wechat_not_install",
                "stage_param" to JSONObject().apply {
                    put("wechat_use_type", "h5")
                }.toString()))
            return
        }
        H5LogTrack.reportH5Log(mapOf("pay_platform_stage" to "cashier_call_wechat_install_state",
            "stage_param" to JSONObject().apply {
                put("wechat_use_type", "h5")
                put("cashier_type", "h5")
                put("wechat_api_is_null", (LasionConfig.wxApi == null).toString())
                put("wechat_api_real_wx_app_install_result",
                    (LasionConfig.wxApi?.isWXAppInstalled).toString())
                put("wechat_api_real_wx_app_version",
                    InstallStateUtils.getWechatAppVersionInfo())
            }.toString()))
        ThirdSDKRepository.startWeChatPayWithWeb(url ?: "", object : IThirdPayCallBack {
            override fun onSuccess(code: String?, message: String?) {
                buildJSCallBack(callBackFunc, 0, "$code\n$message")
            }

            override fun onFailed(type: String, code: String?, message: String?, notice: String?) {
                buildJSCallBack(callBackFunc,
                    -1,
                    "$message\n$notice",
                    buildThirdPayFailedData(
                        type,
                        code ?: "",
                        message ?: "",
                        WeChatH5PayPayErrorTip.toTip(code ?: "")
                    ))
            }

            override fun onCancel(code: String?, message: String?) {
                buildJSCallBack(callBackFunc, -2, "$code\n$message")
            }

        })
    }

    /**
     * Once loadError is true, page events are dropped. params is only logged and never forwarded.
     */
    fun trackEvent(eventName: String?, params: String?) {
        if (loadError.value == true) {
            LasionLog.d("trackEvent but loadError true")
            return
        }
        LasionLog.d("trackEvent $eventName |$params")
        eventName?.let {
            EventTrack.reportEventFromJs(eventName)
        }
    }
}
