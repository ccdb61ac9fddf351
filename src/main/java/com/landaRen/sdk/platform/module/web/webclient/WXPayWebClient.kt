package com.landaRen.sdk.platform.module.web.webclient

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.callback.CloudPayCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.pay.PayActivity
import com.landaRen.sdk.platform.module.pay.PayManager
import com.landaRen.support.utils.ActivityManager
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.view.WebViewManager
import com.landaren.combo.support.ToastUtils
import java.net.URLDecoder

class WXPayWebClient(val activity: Any) : WebViewClient() {

    private var mHandler: Handler = Handler(Looper.getMainLooper())
    //记录第一次访问微信H5支付链接
    private var firstVisitWXH5PayUrl: Boolean = true
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        LogUtils.d("shouldOverrideUrlLoading=$url")
        val map = HashMap<String, String?>()
        map["url"] = url
        map["mdk_webview_client"] = "WXPayWebClient"
        WebviewH5Log.h5Report(
            "webview_client_callback_should_override_url_loading",
            WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL.webviewType,
            map,
            WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
        )
        val uri =
            try {
                // The decoded text only feeds the scheme and host checks below, while the intent
                // and loads still use the raw url. If decoding fails, the raw url is checked
                // instead.
                URLDecoder.decode(url, "utf-8")
            } catch (e: Exception) {
                e.printStackTrace()
                url
            }
        LogUtils.d("shouldOverrideUrlLoading=$uri")
        if (!TextUtils.isEmpty(uri)) {
            if (uri!!.startsWith("weixin://")) {
                try {
                    // PayActivity is tested first, so the plain Activity branch only covers other
                    // hosts. needCheckOrder is set only after startActivity returns, so a failed
                    // launch leaves it unset.
                    if (this.activity is PayActivity) {
                        MDKKibanaReport.payModuleKibanaReport("pay_third_wechat", mapOf("msg" to "wx pay try open app"))
                        (this.activity).sdkActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                        (this.activity).needCheckOrder = true
                    } else if (this.activity is Activity) {
                        (this.activity).startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                        val callback = PayManager.getInstance().callback
                        callback?.onUnknown("拉起微信了")
                    }
                } catch (e: Exception) {
                    // Reached when startActivity throws, for example when no app handles the
                    // weixin scheme. The PayActivity path switches the default pay layout to the
                    // AliPay option on the SdkActivity registered under PayActivity's class name.
                    if (this.activity is PayActivity) {
                        MDKKibanaReport.payModuleKibanaReport(
                            "pay_third_wechat",
                            mapOf(
                                "msg" to "wx pay try open app failed may be not install",
                                "error" to e.toString()
                            )
                        )
                        ToastUtils.show(MDKTools.getString("install_wechat_first"))
                        val activity = ActivityManager.getInstance()
                            .getActivity("com.landaRen.sdk.platform.module.pay.PayActivity")
                        if (activity != null && activity is SdkActivity
                            && activity.baseModel is PayActivity
                        ) {
                            (activity.baseModel as PayActivity).defaultWayFragment.mLayout.setAliPay()
                        }
                    }else if(this.activity is Activity){
                        val callback = PayManager.getInstance().callback
                        // A CloudPayCallback gets its own not-installed hook, any other callback
                        // gets onFailed with code 2, and a null callback gets nothing.
                        if(callback is CloudPayCallback){
                            callback.onWechatNotInstall()
                        }else{
                            callback?.onFailed(2, "未安装微信")
                        }
                    }
                } finally {
                    // The finally block schedules this on the main looper 1000 ms later, whether
                    // the launch succeeded or failed. It ends the order flow and unlocks pay-way
                    // selection, for PayActivity only.
                    mHandler.postDelayed({
                        if (this.activity is PayActivity) {
                            this.activity.createOrderFinish()
                            this.activity.setNoPayWayLocked(false)
                        }
                    }, 1000)
                }

                return true
            } else if (uri.contains("wx.tenpay.com")) {
                val version = android.os.Build.VERSION.RELEASE
                // This is an exact string match, so only releases 4.4.3 and 4.4.4 take the
                // script-redirect path instead of loadUrl with a header.
                if ("4.4.3" == version || "4.4.4" == version) {
                    LogUtils.i("setRefer 4.4 https://vendor.example")
                    if (firstVisitWXH5PayUrl) {
                        // Loads a one-line page whose script navigates to the tenpay url, with the
                        // page's origin set to the fixed base URL.
                        view?.loadDataWithBaseURL(
                            "https://vendor.example",
                            "<script>window.location.href=\"$url\";</script>",
                            "text/html", "utf-8", null
                        )
                        // Once cleared, later tenpay navigations on these releases are not wrapped
                        // again, because the flag is never reset for this client instance.
                        firstVisitWXH5PayUrl = false
                    }
                    // Returning false lets the WebView load the tenpay url itself, both on the
                    // first visit and afterwards.
                    return false
                } else {
                    LogUtils.i("setRefer https://vendor.example")//指定referer
                    val header = HashMap<String, String>()
                    header["Referer"] = "https://vendor.example"
                    // The true below stops the WebView from also loading the same url without the
                    // header.
                    view?.loadUrl(url!!, header)
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }


    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Runs for any host type, before the view is destroyed. Code 2 is the same failure code
        // used when WeChat is missing.
        PayManager.getInstance().callback?.onFailed(2, "拉起微信webview失败了")
        WebViewManager.getInstance().onDestroy(view)
        if (this.activity is PayActivity) {
            MDKKibanaReport.payModuleKibanaReport(
                "pay_third_wechat",
                mapOf(
                    "msg" to "wx pay webview load error",
                    "error_code" to errorCode,
                    "description" to description,
                    "failing_url" to failingUrl
                )
            )
            this.activity.createOrderFinish()
            ToastUtils.show(MDKTools.getString("network_time_out"))
        }
    }
}
