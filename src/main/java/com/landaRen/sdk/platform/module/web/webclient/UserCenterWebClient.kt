/*
 * Maps user-center web page navigations onto the abstract account actions a subclass supplies.
 * Each URL is logged and sent as an H5 report with its token parameter replaced by ***. If the raw
 * URL contains URL_KEY, its authority selects one of six branches. Most branches first tell the
 * callback from UserManager.getUcCallback which action happened, then call the matching abstract
 * method. Every recognised authority returns true, so the WebView does not load it, even when a
 * needed parameter is missing. Unknown authorities and all other URLs go to BaseWebClient.
 */
package com.landaRen.sdk.platform.module.web.webclient

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.support.basewebview.common.BaseWebClient
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaRen.sdk.platform.module.user.UserManager
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

abstract class UserCenterWebClient : BaseWebClient() {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(webView, url)) as Boolean
        } else {
            // Masking covers only the log and the report; the routing below parses the raw url.
            val maskedUrl: String? = maskQueryParameter(url, "token")
            LogUtils.d("UserCenterWebClient->shouldOverrideUrlLoading:$maskedUrl")
            val h5Log: HashMap<String, String?> = HashMap<String, String?>()
            h5Log["url"] = maskedUrl
            h5Log["mdk_webview_client"] = "UserCenterWebClient"
            WebviewH5Log.h5Report(
                "webview_client_callback_should_override_url_loading",
                WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL.webviewType,
                h5Log as Map<String, String>,
                WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
            )
            if (!TextUtils.isEmpty(url)) {
                if (url!!.contains(URL_KEY)) {
                    val uri: Uri = Uri.parse(url)
                    // For example, a URL containing URL_KEY with authority switch_account notifies
                    // the callback with "switch account" and then runs logout.
                    when (uri.authority) {
                        "login" -> {
                            // Each branch fetches the callback itself and skips it when null. Its
                            // label is sent before the abstract method runs.
                            val ucCallback: IAccountModule.IUserCenterCallback? = UserManager.getUcCallback()
                            ucCallback?.onSuccess("change password")
                            val token: String? = uri.getQueryParameter("token")
                            // Without a token, the callback has already been notified, but
                            // changePwd is not called.
                            if (token != null) {
                                changePwd(token)
                            }
                            return true
                        }
                        "switch_account" -> {
                            val ucCallback: IAccountModule.IUserCenterCallback? = UserManager.getUcCallback()
                            ucCallback?.onSuccess("switch account")
                            logout()
                            return true
                        }
                        "token_error" -> {
                            val ucCallback: IAccountModule.IUserCenterCallback? = UserManager.getUcCallback()
                            ucCallback?.onSuccess("token error")
                            tokenError()
                            return true
                        }
                        "token_invalid" -> {
                            // This branch does not notify the user-center callback. If the message
                            // parameter is missing, tokenInvalid is not called.
                            val message: String? = uri.getQueryParameter("message")
                            if (message != null) {
                                tokenInvalid(message)
                            }
                            return true
                        }
                        "account_delete" -> {
                            val ucCallback: IAccountModule.IUserCenterCallback? = UserManager.getUcCallback()
                            ucCallback?.onSuccess("unregister")
                            unRegister()
                            return true
                        }
                        "bind_account" -> {
                            val ucCallback: IAccountModule.IUserCenterCallback? = UserManager.getUcCallback()
                            ucCallback?.onSuccess("bind account")
                            bind()
                            return true
                        }
                    }
                }
            }
            // Reached for empty URLs, URLs without URL_KEY and unlisted authorities; its return
            // value becomes this method's result.
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Same logic as ForgetPwdWebClient.maskQueryParameter, so token=abc&lang=en becomes
     * token=***&lang=en. Opaque or token-less URLs come back unchanged.
     */
    private fun maskQueryParameter(url: String?, key: String): String? {
        if (url.isNullOrEmpty()) return url
        val uri: Uri = Uri.parse(url)
        if (!uri.isHierarchical || uri.getQueryParameter(key) == null) return url
        val builder: Uri.Builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            for (value in uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, if (name == key) "***" else value)
            }
        }
        return builder.build().toString()
    }

    abstract fun changePwd(token: String)

    abstract fun logout()

    abstract fun tokenError()

    abstract fun tokenInvalid(message: String)

    abstract fun unRegister()

    abstract fun bind()
}
