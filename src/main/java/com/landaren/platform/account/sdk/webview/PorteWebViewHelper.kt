package com.landaren.platform.account.sdk.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginFindPasswordCallback
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.account.sdk.webview.js.IWebNotifyCallback
import com.landaren.platform.account.sdk.webview.js.JsFactory
import com.landaren.platform.account.sdk.webview.js.PorteJsBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyData

/**
 * Plumbing of the account web pages: the JS bridge a page calls, the close request back to the
 * host's container, cookies for the page, and the forgot-password page.
 */
object PorteWebViewHelper {

    /** Name under which the pages find the SDK's JS interface. */
    const val JS_INTERFACE_NAME = "PorteJSBridge"

    private var closeCallback: IWebJSCallback? = null

    fun setCloseCallback(callback: IWebJSCallback?) {
        closeCallback = callback
    }

    /** Drops the bridges a flow registered for its page (the global ones stay). */
    fun unRegisterJSBridge() {
        JsFactory.cacheBridge.clear()
    }

    /** Asks the host's container to close the page; [cancel] when the page was left unfinished. */
    fun webCallClose(cancel: Boolean = false) {
        closeCallback?.onClose(cancel)
    }

    /** Lets [webView]'s pages call the SDK's bridges. */
    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    fun attachJsBridge(webView: WebView) {
        webView.addJavascriptInterface(PorteJsBridge(webView), JS_INTERFACE_NAME)
    }

    /** [length] random letters and digits, e.g. for a page's transaction id. */
    fun generateRandomSequence(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        return (1..length).map { chars.random() }.joinToString("")
    }

    /**
     * The cookies an account page needs to continue a verification: the logged-in account, the
     * page's transaction id, the action and its ticket and state.
     */
    fun getCookieList(tid: String, actionType: String?, actionTicket: String?, verifyStatus: String?): List<String> {
        val account = PorteAccountManager.loggedAccount ?: PorteAccountManager.currentAccount
        return listOf(
            "login_uid=${account?.aid ?: ""}",
            "login_mid=${account?.mid ?: ""}",
            "login_token=${account?.tokenStr ?: ""}",
            "tid=$tid",
            "action_type=${actionType ?: ""}",
            "action_ticket=${actionTicket ?: ""}",
            "verify_status=${verifyStatus ?: ""}",
            "app_id=${PorteInfo.appId}",
            "device_id=${PorteInfo.deviceID}"
        )
    }

    /** Sets [cookies] for [url]'s host; with [clearFirst] the cookies set before are dropped. */
    fun syncCookies(url: String, cookies: List<String>, clearFirst: Boolean = false) {
        try {
            val manager = CookieManager.getInstance()
            manager.setAcceptCookie(true)
            if (clearFirst) {
                manager.removeAllCookies(null)
            }
            val host = Uri.parse(url).let { "${it.scheme}://${it.host}" }
            cookies.forEach { manager.setCookie(host, it) }
            manager.flush()
        } catch (e: Exception) {
            PorteLogUtils.reportWarning("sync cookies failed: ${e.message}")
        }
    }

    /** Opens [url] in a browser, for links a page wants outside the account page. */
    fun openMultiWebView(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            PorteLogUtils.reportWarning("open url failed: ${e.message}")
        }
    }

    /**
     * Opens the forgot-password page (for [account] when given); [listener] hears the page's
     * result (the action it reports) or that it was closed.
     */
    fun openFindPasswordWeb(activity: Activity, listener: ILoginFindPasswordCallback?, account: String? = null) {
        val handler = PorteCustomUIHelper.getWebHandler() ?: return
        val url = PorteInfo.run {
            "${webPlatBaseUrl}?client_type=$clientType&game_biz=$gameBiz&app_id=$appId&app_version=$appVersion" +
                "&succ_back_type=resultCallback%3AfindPassword&fail_back_type=resultCallback%3AfindPassword" +
                "#/account/find-password" + if (account.isNullOrEmpty()) "" else "?account=${Uri.encode(account)}"
        }
        JsFactory.register("resultCallback", WebNotifyBridge(object : IWebNotifyCallback {
            override fun onNotify(notifyData: WebNotifyData) {
                if (notifyData.type == "findPassword") {
                    unRegisterJSBridge()
                    listener?.onSuccess(notifyData.actionType ?: notifyData.responseData)
                    webCallClose()
                }
            }
        }))
        handler.invoke(activity, url, false, object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                listener?.onClosed()
            }
        })
    }
}
