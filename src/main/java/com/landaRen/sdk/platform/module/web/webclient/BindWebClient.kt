/*
 * Intercepts web page navigations that carry binding results and turns them into calls to the
 * three abstract bind methods that subclasses implement. A URL containing URL_KEY is parsed, and
 * its authority picks the action, with the matching query parameter passed on. Handled URLs return
 * true, so the WebView does not load them. Everything else, including empty URLs and unknown
 * authorities, falls through to BaseWebClient.
 */
package com.landaRen.sdk.platform.module.web.webclient

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.support.basewebview.common.BaseWebClient
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaren.hotfix.runtime.patch.RuntimeDirector

abstract class BindWebClient : BaseWebClient() {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(webView, url)) as Boolean
        } else {
            // Null or empty URLs skip both the H5 report and the routing.
            if (!TextUtils.isEmpty(url)) {
                val h5Log: HashMap<String, String?> = HashMap<String, String?>()
                h5Log["url"] = url
                h5Log["mdk_webview_client"] = "BindWebClient"
                WebviewH5Log.h5Report(
                    "webview_client_callback_should_override_url_loading",
                    WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL.webviewType,
                    h5Log as Map<String, String>,
                    WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
                )
                if (url!!.contains(URL_KEY)) {
                    val uri: Uri = Uri.parse(url)
                    val host: String? = uri.authority
                    if ("bind_email" == host) {
                        bindEmail(uri.getQueryParameter("email"))
                        return true
                    }
                    if ("bind_mobile" == host) {
                        bindMobile(uri.getQueryParameter("mobile"))
                        return true
                    }
                    if ("bind_identity" == host) {
                        // Only the exact string "1" counts as success; a missing succ parameter or
                        // any other value gives false.
                        bindRealName("1" == uri.getQueryParameter("succ"))
                        return true
                    }
                    // The close authority is consumed without calling any method.
                    if ("close" == host) {
                        return true
                    }
                }
            }
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    abstract fun bindEmail(email: String?)

    abstract fun bindMobile(mobile: String?)

    abstract fun bindRealName(success: Boolean)
}
