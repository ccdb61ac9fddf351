/*
 * Catches navigations whose URL contains URL_KEY and whose authority is register or login. It
 * passes the username and password query values to the abstract onSuccess and returns true, so the
 * WebView stops there. Before that step, every URL, including null or empty ones, is logged and
 * sent as an H5 report with its password parameter replaced by ***. Unmatched URLs go to
 * BaseWebClient.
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

abstract class ForgetPwdWebClient : BaseWebClient() {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(webView, url)) as Boolean
        } else {
            // Masking covers only the debug log and the report; the routing below still uses the
            // raw url.
            val maskedUrl: String? = maskQueryParameter(url, "password")
            LogUtils.d("shouldOverrideUrlLoading url :$maskedUrl")
            val h5Log: HashMap<String, String?> = HashMap<String, String?>()
            h5Log["url"] = maskedUrl
            h5Log["mdk_webview_client"] = "ForgetPwdWebClient"
            WebviewH5Log.h5Report(
                "webview_client_callback_should_override_url_loading",
                WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL.webviewType,
                h5Log as Map<String, String>,
                WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
            )
            if (!TextUtils.isEmpty(url)) {
                if (url!!.contains(URL_KEY)) {
                    val uri: Uri = Uri.parse(url)
                    val path: String? = uri.authority
                    if ("register" == path || "login" == path) {
                        val account: String? = uri.getQueryParameter("username")
                        val password: String? = uri.getQueryParameter("password")
                        // A login authority gives true and register gives false. Either credential
                        // is null when its parameter is missing.
                        onSuccess("login" == path, account, password)
                        return true
                    }
                }
            }
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Rebuilds the URL with every value of key replaced by ***, so a=1&password=x&password=y
     * becomes a=1&password=***&password=***. Other parameters are appended again with their
     * decoded values.
     */
    private fun maskQueryParameter(url: String?, key: String): String? {
        if (url.isNullOrEmpty()) return url
        val uri: Uri = Uri.parse(url)
        // The isHierarchical check comes first because getQueryParameter throws on opaque URIs
        // such as mailto:. A URL without the key comes back as it was passed in.
        if (!uri.isHierarchical || uri.getQueryParameter(key) == null) return url
        val builder: Uri.Builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            for (value in uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, if (name == key) "***" else value)
            }
        }
        return builder.build().toString()
    }

    abstract fun onSuccess(login: Boolean, account: String?, pwd: String?)
}
