/*
 * Turns two navigation outcomes into callbacks. A URL containing URL_KEY with authority
 * verify_success calls onSuccess, and one with authority ticket_invalid calls onTicketInvalid with
 * the message query value. Both return true to stop the load. Every URL is first logged and sent
 * as an H5 report exactly as received, and anything not matched goes to BaseWebClient.
 */
package com.landaRen.sdk.platform.module.web.webclient

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.support.basewebview.common.BaseWebClient
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaRen.support.utils.LogUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

abstract class VerifyWebClient : BaseWebClient() {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(webView, url)) as Boolean
        } else {
            // The log and the report run for every URL, even null or empty ones, before any
            // routing.
            LogUtils.d("shouldOverrideUrlLoading url :$url")
            val h5Log: HashMap<String, String?> = HashMap<String, String?>()
            h5Log["url"] = url
            h5Log["mdk_webview_client"] = "VerifyWebClient"
            WebviewH5Log.h5Report(
                "webview_client_callback_should_override_url_loading",
                WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL.webviewType,
                h5Log as Map<String, String>,
                WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
            )
            if (!TextUtils.isEmpty(url)) {
                if (url!!.contains(URL_KEY)) {
                    val uri: Uri = Uri.parse(url)
                    when (uri.authority) {
                        "verify_success" -> {
                            onSuccess()
                            return true
                        }
                        "ticket_invalid" -> {
                            // The message is null when the query lacks it. Unlike
                            // UserCenterWebClient's token_invalid branch, the callback still runs.
                            onTicketInvalid(uri.getQueryParameter("message"))
                            return true
                        }
                    }
                }
            }
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    abstract fun onSuccess()

    abstract fun onTicketInvalid(message: String?)
}
