package com.landaren.sdk.payplatform.cashier.webview.wechat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.cashier.repository.IThirdPayCallBack
import com.landaren.sdk.payplatform.cashier.repository.IThirdSDKProcessCallBack
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.report.FailType
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

public class WXPayWebClient(
    private val activity: Activity,
    private val webView: WebView,
    private val payCallback: IThirdPayCallBack
) : WebViewClient() {

    /**
     * Handle of the timeout, and disposing it is how the paths below cancel it.
     */
    private var timerSub: Disposable? = null

    /**
     * Seconds allowed before the timeout fires. The countdown starts at construction, not when a
     * page begins loading.
     */
    private val timeToWaitStartActivity: Long = 8

    init {
        // App 拉起微信 Activity 的时间， 设置微信Activity超时时间
        timerSub = Observable.timer(timeToWaitStartActivity, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LasionLog.w("wechat pay webview load url over limit")
                payCallback.onFailed(
                    FailType.CUSTOM_DEFINED_TYPE.value,
                    "7903",
                    "wechat pay webview load url over limit"
                )
                H5LogTrack.reportH5Log(
                    mutableMapOf<String, Any>().apply {
                        put("pay_platform_stage", "start_third_pay_h5_wechat_load_error")
                        val tmp = JSONObject().apply {
                            put("msg", "h5 wechat load over limit")
                        }
                        put("stage_param", tmp)
                    }
                )
                // Tears down the constructor's webView. The wx.tenpay.com branch below does not
                // dispose the timer, so the timeout stays armed while that page loads.
                WebViewManager.getInstance().onDestroy(webView)

            }
    }


    /**
     * The four-argument callback supplies an integer code, a description and the failing URL, and
     * all three go into both the failure message and the log.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        payCallback.onFailed(
            FailType.CUSTOM_DEFINED_TYPE.value,
            "7902",
            "wx h5 pay webview load receiver error,errorCode:$errorCode|description:$description|failingUrl:$failingUrl"
        )
        // Disposing after the failure report keeps the timeout from reporting a second failure for
        // the same attempt.
        timerSub?.dispose()
        H5LogTrack.reportH5LogSafely(
            mutableMapOf<String, Any>().apply {
                put("pay_platform_stage", "start_third_pay_h5_wechat_load_error")
                val tmp = JSONObject().apply {
                    put("msg", "h5 wechat load url error")
                    put("code", errorCode)
                    put("error_msg", description)
                    put("error_url", failingUrl)
                }
                put("stage_param", tmp)
            }
        )
        // Destroys the view passed to this callback, not the webView field.
        WebViewManager.getInstance().onDestroy(view)
    }

    /**
     * Per-instance flag, so the 4.4.3/4.4.4 redirect page below is loaded at most once per client.
     */
    private var firstVisitWXH5PayUrl = true


    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Null or empty URLs skip all handling and go straight to the default behaviour at the
        // end.
        if (!TextUtils.isEmpty(url)) {
            var newUrl = url
            try {
                newUrl = URLDecoder.decode(url, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                LasionLog.e("WXPayWebClient URL decode exception", e)
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                LasionLog.e("WXPayWebClient URL decode exception", e)
                e.printStackTrace()
            }
            LasionLog.d("WXPayWebClient decode URL is:$newUrl")
            H5LogTrack.reportH5Log(
                mutableMapOf<String, Any>().apply {
                    put("pay_platform_stage", "start_third_pay_h5_wechat")
                    val tmp = JSONObject().apply {
                        put("wechat_use_type", "h5")
                        put("wechat_url", newUrl)
                    }
                    put("stage_param", tmp)
                }
            )
            if (newUrl != null && newUrl.startsWith("weixin://")) {
                try {
                    // The intent uses the undecoded url. A successful start cancels the timeout
                    // and, when the callback also implements IThirdSDKProcessCallBack, signals the
                    // end of the handoff.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    timerSub?.dispose()
                    (payCallback as? IThirdSDKProcessCallBack)?.endCall()
                } catch (e: Throwable) {
                    // A SecurityException whose message mentions querying intent activities is
                    // reported as 7904. Any other throwable, such as ActivityNotFoundException, is
                    // reported as 7901.
                    val safeMSGContent = e.message?.contains("query intent activities") ?: false

                    if (e is SecurityException && safeMSGContent) {
                        payCallback.onFailed(
                            FailType.CUSTOM_DEFINED_TYPE.value,
                            "7904",
                            "wx h5 pay start activity error maybe wx not install,message:${e.message}"
                        )
                    } else {
                        payCallback.onFailed(
                            FailType.CUSTOM_DEFINED_TYPE.value,
                            "7901",
                            "wx h5 pay start activity error maybe wx not install,message:${e.message}"
                        )
                    }
                    timerSub?.dispose()
                    H5LogTrack.reportH5Log(
                        mutableMapOf<String, Any>().apply {
                            put("pay_platform_stage", "start_third_pay_h5_wechat_intent_error")
                            val tmp = JSONObject().apply {
                                put("msg", "h5 wechat startActivity error")
                                put("error_msg", e.message)
                                put("error_url", newUrl)
                                // Diagnostics record whether the WeChat API object exists, what it
                                // reports about installation, and the installed WeChat version.
                                put("wechat_api_is_null", (LasionConfig.wxApi == null).toString())
                                put(
                                    "wechat_api_real_wx_app_install_result",
                                    (LasionConfig.wxApi?.isWXAppInstalled).toString()
                                )
                                put(
                                    "wechat_api_real_wx_app_version",
                                    InstallStateUtils.getWechatAppVersionInfo()
                                )
                                // Resolving the same intent again records which activity, if any,
                                // would handle it, and any exception here yields an empty string.
                                val data = try {
                                    val result = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        .resolveActivity(activity.packageManager)?.toString() ?: ""
                                    result
                                } catch (e: Exception) {
                                    ""
                                }
                                put("wechat_resolve_activity_result", data)
                            }
                            put("stage_param", tmp)
                        }
                    )
                }
                return true
            } else if (newUrl != null && newUrl.contains("wx.tenpay.com")) {
                val system = Build.VERSION.RELEASE
                // On Android 4.4.3 and 4.4.4 the Referer comes from a small page whose base URL is
                // the referer address and whose script navigates to url, with JSONObject.quote
                // turning url into an escaped JavaScript string literal.
                if ("4.4.3" == system || "4.4.4" == system) {
                    if (firstVisitWXH5PayUrl) {
                        view?.loadDataWithBaseURL(
                            "https://referer.example",
                            "<script>window.location.href=${JSONObject.quote(url)};</script>",
                            "text/html",
                            "utf-8",
                            null
                        )
                        firstVisitWXH5PayUrl = false
                    }
                    // False lets the WebView continue with the request itself, on the first visit
                    // and on later ones.
                    return false
                } else {
                    LasionLog.i("WXPayWebClient setRefer https://referer.example")
                    // On other versions the Referer is sent as an explicit header, and true
                    // cancels the WebView's own load so that only this request proceeds.
                    view?.loadUrl(url!!, hashMapOf("Referer" to "https://referer.example"))
                    return true
                }
            }
        }
        // Any other URL, such as an ordinary https page, gets the base WebViewClient's default
        // handling.
        return super.shouldOverrideUrlLoading(view, url)
    }
}
