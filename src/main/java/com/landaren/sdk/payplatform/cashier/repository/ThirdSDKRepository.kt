/*
 * Starts third-party payments through the Alipay SDK, the WeChat open SDK, or a WeChat H5 page
 * loaded in a WebView, and reports results to an IThirdPayCallBack as success, cancel or failure.
 * Alipay returns its result from payV2 on a worker thread, which is then handed to the main
 * thread. WeChat app pay only sends a request here; its answer arrives later through wxCallBack,
 * which uses the callback that startWeChatPay stored in wxLastPayCallback. Stage maps are sent
 * through H5LogTrack when a pay starts, when a result arrives, and when a result arrives after the
 * activity is gone.
 */
package com.landaren.sdk.payplatform.cashier.repository

import android.webkit.WebView

import com.alipay.sdk.app.PayTask
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.cashier.webview.wechat.WXPayWebClient
import com.landaren.sdk.payplatform.cashier.webview.wechat.WebViewManager
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.report.FailType
import com.landaren.sdk.payplatform.utils.ContextUtils
import com.landaren.sdk.payplatform.utils.GsonUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * As a singleton, its fields are shared by every caller, so only one WeChat app payment can be
 * awaiting a result at a time.
 */
internal object ThirdSDKRepository {

    /**
     * Set by startWeChatPay and read by wxCallBack. It is cleared on a JSON error, when the send
     * fails, after a pay response is delivered, and by clear(). A second startWeChatPay replaces
     * an earlier pending callback, and that earlier callback is then never called.
     */
    private var wxLastPayCallback: IThirdPayCallBack? = null
    /**
     * Held weakly so this object does not keep the WebView alive; it is only used so the previous
     * H5 WebView can be passed to WebViewManager.onDestroy.
     */
    private var mCurrentWXPayWebView: WeakReference<WebView?>? = null

    /**
     * After this, a late wxCallBack finds no callback and takes the after-destroy report branch;
     * the WebView passed on may be null if it was collected or never created.
     */
    fun clear() {
        wxLastPayCallback = null
        WebViewManager.getInstance().onDestroy(mCurrentWXPayWebView?.get())
    }

    fun startAliPay(payRequestInfo: String?, payResultCallback: IThirdPayCallBack) {
        LasionLog.v("startAliPay $payRequestInfo")
        // PayTask is built from this Activity, so an Activity is required rather than any Context.
        val activity = ContextUtils.getActivity()
        if (activity == null) {
            LasionLog.w("ali pay failed activity null")
            // Failure codes in this file tell the early exits apart, as the messages show: 7500
            // for no activity here, 7700 for an empty request below.
            payResultCallback.onFailed(failType = FailType.CUSTOM_DEFINED_TYPE.value, code = "7500", msg = "ali pay failed activity null", null)
            return
        }
        if (payRequestInfo.isNullOrEmpty()) {
            LasionLog.w("ali pay failed payRequestInfo null")
            payResultCallback.onFailed(failType = FailType.CUSTOM_DEFINED_TYPE.value, code = "7700", msg = "ali pay failed payRequestInfo null", null)
            return
        }

        val reportStart = mutableMapOf<String, Any?>()
        reportStart["pay_platform_stage"] = "start_third_pay"
        reportStart["stage_param"] = payRequestInfo
        H5LogTrack.reportH5Log(reportStart)
        // payV2 blocks, so it runs on a worker thread and the result is delivered on the main thread
        Thread {
            val result = PayTask(activity).payV2(payRequestInfo, true)
            LasionLog.v("ali pay result $result")
            // memo and result are passed on unchanged as msg and data to whichever callback method
            // is chosen.
            val msg = result["memo"]
            val data = result["result"]
            // Moves result handling onto the main thread so callbacks and the activity check run
            // there.
            MainScope().launch(Dispatchers.Main) {
                // When the activity is already finishing or destroyed, the result is only logged
                // and payResultCallback is not called at all.
                if (activity.isDestroyed || activity.isFinishing) {
                    val reportMap = mutableMapOf<String, Any?>()
                    reportMap["pay_platform_stage"] = "third_callback_after_activity_destroy"
                    reportMap["stage_param"] = GsonUtils.toString(result)
                    H5LogTrack.reportH5LogSafely(reportMap)
                    return@launch
                }
                val reportMap = mutableMapOf<String, Any?>()
                reportMap["pay_platform_stage"] = "third_pay_result"
                reportMap["stage_param"] = GsonUtils.toString(result)
                H5LogTrack.reportH5Log(reportMap)
                // Only "9000" counts as success and "6001" as cancel; any other status, including
                // a missing one (null), is reported as a third-party failure carrying that status
                // as its code, e.g. "4000" gives onFailed(code = "4000").
                when (val resultStatus = result["resultStatus"]) {
                    "9000" -> {
                        payResultCallback.onSuccess(msg = msg, data)
                    }
                    "6001" -> {
                        payResultCallback.onCancel(msg = msg, data)
                    }
                    else -> {
                        payResultCallback.onFailed(failType = FailType.THIRD_DEFINED_TYPE.value, code = resultStatus, msg = msg, data)
                    }
                }
            }
        }.apply {
            // An exception thrown inside the worker, such as from payV2, becomes a 7701 failure;
            // this handler runs on the worker thread, not the main thread.
            uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
                LasionLog.w("ali pay failed thread:${t.id} throw exception ${e.message}")
                payResultCallback.onFailed(failType = FailType.CUSTOM_DEFINED_TYPE.value, code = "7701", msg = e.message ?: "")
            }
        }.start()
    }

    fun startWeChatPay(payRequestInfo: String?, payResultCallback: IThirdPayCallBack) {
        LasionLog.d("startWeChatPay $payRequestInfo")
        // Any Context is enough here because it is only used to create the WeChat API object.
        val activity = ContextUtils.getContext()
        if (activity == null) {
            LasionLog.w("wx pay failed activity null")
            payResultCallback.onFailed(failType = FailType.CUSTOM_DEFINED_TYPE.value, code = "7600", msg = "wx pay failed activity null", null)
            return
        }

        if (payRequestInfo.isNullOrEmpty()) {
            LasionLog.w("wx pay failed payRequestInfo null")
            payResultCallback.onFailed(failType = FailType.CUSTOM_DEFINED_TYPE.value, code = "7800", msg = "wx pay failed payRequestInfo null", null)
            return
        }

        // A configured LasionConfig.wxApi is reused and re-registered each time; otherwise a new
        // API object is created and registered for this call only.
        val wxapi = if (LasionConfig.wxApi == null) {
            val w = WXAPIFactory.createWXAPI(activity, LasionConfig.weChatAppId, true)
            w.registerApp(LasionConfig.weChatAppId)
            w
        } else {
            LasionConfig.wxApi!!.registerApp(LasionConfig.weChatAppId)
            LasionConfig.wxApi!!
        }

        // Stored before parsing, so each failure exit after this point must reset it, as the
        // JSON-error and send-failure branches do.
        wxLastPayCallback = payResultCallback
        val payParam = try {
            JSONObject(payRequestInfo)
        } catch (e: JSONException) {
            wxLastPayCallback = null
            payResultCallback.onFailed(
                failType = FailType.CUSTOM_DEFINED_TYPE.value,
                code = "7800",
                msg = "wx pay failed  parse json error:$payRequestInfo",
                data = null
            )
            return
        }

        val reportStart = mutableMapOf<String, Any?>()
        reportStart["pay_platform_stage"] = "start_third_pay"
        reportStart["stage_param"] = payRequestInfo
        H5LogTrack.reportH5Log(reportStart)

        val req = PayReq()
        // optString gives an empty string for a missing key, so absent fields are sent as empty
        // values instead of failing here.
        req.appId = payParam.optString("appId")
        req.partnerId = payParam.optString("partnerId")
        req.prepayId = payParam.optString("prepayId")
        req.nonceStr = payParam.optString("nonceStr")
        req.timeStamp = payParam.optString("timeStamp")
        req.packageValue = payParam.optString("package")
        req.sign = payParam.optString("sign")
        // A true result only means the request was handed to WeChat; the method then returns
        // without calling the callback, and the outcome comes through wxCallBack.
        val sendRequestIfSuccess = wxapi.sendReq(req)
        if (!sendRequestIfSuccess) {
            val reportMap = mutableMapOf<String, Any?>()
            reportMap["pay_platform_stage"] = "start_wechat_pay_failed"
            // Rebuilds the values actually placed in the request so the failure report shows what
            // was sent.
            val jsonObject = JSONObject().apply {
                put("appId", req.appId)
                put("partnerId", req.partnerId)
                put("prepayId", req.prepayId)
                put("nonceStr", req.nonceStr)
                put("timeStamp", req.timeStamp)
                put("package", req.packageValue)
                put("sign", req.sign)
            }
            reportMap["stage_param"] = jsonObject
            H5LogTrack.reportH5Log(reportMap)
            wxLastPayCallback = null
            payResultCallback.onFailed(
                failType = FailType.CUSTOM_DEFINED_TYPE.value,
                code = "7801",
                msg = "wx pay failed not send pay request success",
                data = null
            )
            return
        }
    }

    fun startWeChatPayWithWeb(webLoadUrl: String, payCallback: IThirdPayCallBack) {
        LasionLog.d("startWeChatPayWithWeb $webLoadUrl")
        // H5 pay hands the callback to WXPayWebClient, which receives the results for this path
        // instead of wxCallBack.
        if (webLoadUrl.isEmpty()) {
            payCallback.onFailed(failType = FailType.CUSTOM_DEFINED_TYPE.value, code = "7800", msg = "wx h5 pay failed webLoadUrl empty")
            return
        }

        val activity = ContextUtils.getActivity() ?: run {
            payCallback.onFailed(failType = FailType.CUSTOM_DEFINED_TYPE.value, code = "7900", msg = "wx h5 pay failed activity null")
            return
        }

        // WebView creation, destruction and loading are done on the UI thread.
        activity.runOnUiThread {
            val webView: WebView?
            WebViewManager.getInstance().onDestroy(mCurrentWXPayWebView?.get())
            // The previous H5 WebView is destroyed first, so only the newest one is tracked in
            // mCurrentWXPayWebView.
            webView = WebViewManager.getInstance().getWebView(activity)
            mCurrentWXPayWebView = WeakReference(webView)

            // If getWebView returns null, nothing is loaded and payCallback is never called.
            if (webView != null) {
                webView.webViewClient = WXPayWebClient(activity, webView, payCallback)
            }
            // A fixed Referer header is sent with the page load.
            val header = mapOf("Referer" to "https://payment.example")
            webView?.loadUrl(webLoadUrl, header)
        }
    }


    /**
     * Receives the WeChat SDK response for a payment started by startWeChatPay; resp may be null,
     * which is recorded in the report.
     */
    fun wxCallBack(resp: BaseResp?) {
        val reportMap = mutableMapOf<String, Any?>()
        reportMap["pay_platform_stage"] = "third_pay_result"
        val stage = mutableMapOf<String, Any?>()
        stage["errCode"] = resp?.errCode
        stage["errStr"] = resp?.errStr
        stage["transaction"] = resp?.transaction
        stage["openId"] = resp?.openId
        stage["type"] = resp?.type
        stage["wxCallBackIsNull"] = wxLastPayCallback == null
        stage["wxRespIsNull"] = resp == null
        reportMap["stage_param"] = GsonUtils.toString(stage)

        val activity = ContextUtils.getActivity()
        // With no pending callback or no live activity, the response is only logged; this early
        // return leaves wxLastPayCallback unchanged.
        if (wxLastPayCallback == null || activity == null || activity.isFinishing || activity.isDestroyed) {
            val reportMap2 = mutableMapOf<String, Any?>()
            reportMap2["pay_platform_stage"] = "third_callback_after_activity_destroy"
            reportMap2["stage_param"] = GsonUtils.toString(stage)
            H5LogTrack.reportH5LogSafely(reportMap2)
            LasionLog.w("wx pay activity onResp,wxCallBack null")
            return
        }
        H5LogTrack.reportH5Log(reportMap)
        // Only pay responses are dispatched; any other type is logged, but the pending callback is
        // still cleared below.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LasionLog.v("wx pay activity onResp,errCode=${resp.errCode}|msg=${resp.errStr}")
            // errCode 0 is success, -2 is cancel, and any other value fails with the code as a
            // string, e.g. -1 gives code "-1".
            when (resp.errCode) {
                0 -> {
                    wxLastPayCallback?.onSuccess(msg = "wx pay success,wx code=${resp.errCode}|wx message=${resp.errStr}", data = null)
                }
                -2 -> {
                    wxLastPayCallback?.onCancel(msg = "wx pay cancel,wx code=${resp.errCode}|wx message=${resp.errStr}", data = null)
                }
                else -> {
                    wxLastPayCallback?.onFailed(failType = FailType.THIRD_DEFINED_TYPE.value, code = resp.errCode.toString(), msg = resp.errStr, data = null)
                    // Re-registers the app after a failure, but only when a configured wxApi
                    // exists.
                    LasionConfig.wxApi?.registerApp(LasionConfig.weChatAppId)
                }
            }
        } else {
            LasionLog.w("wx pay activity onResp not pay callback")
        }

        // Clears the pending callback, so a repeated response for the same payment takes the
        // after-destroy branch.
        wxLastPayCallback = null
    }

}
