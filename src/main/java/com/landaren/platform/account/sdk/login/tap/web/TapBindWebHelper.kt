/*
 * Opens the phone-binding web page and sends its outcome to a single ITapBindWebCallback. openWeb
 * stores the callback, registers TapBindJSBridge as "bindThirdCallback" and asks the custom web
 * handler to show a URL built from PorteInfo and the ticket. The bridge later calls
 * callbackSuccess or callbackFailed, while the close button calls onCancel with -22008. After the
 * first outcome the shared callback field is cleared, so any later outcome finds null and is
 * dropped.
 */
package com.landaren.platform.account.sdk.login.tap.web

import android.app.Activity
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.JsFactory

internal object TapBindWebHelper {
    private const val JSBRIDGE_TAP_BIND_PHONE = "bindThirdCallback"

    /**
     * Only one callback is pending at a time, so a second openWeb before an outcome replaces the
     * first callback, which then never hears back.
     */
    private var tapBindCallback: ITapBindWebCallback? = null

    private fun getUrl(actionTicket: String): String {
        val info = PorteInfo
        // The #/bind/third fragment comes after the query string, so the browser never sends it to
        // the server and only the page reads it.
        return "${info.webPlatBaseUrl}?action_ticket=$actionTicket" +
                "&client_type=${info.clientType}" +
                "&game_biz=${info.gameBiz}" +
                "&app_id=${info.appId}" +
                "&app_version=${info.appVersion}#/bind/third"
    }

    fun callbackSuccess() {
        PorteWebViewHelper.unRegisterJSBridge()
        tapBindCallback?.onSuccess()
        tapBindCallback = null
    }

    fun callbackFailed(errorCode: Int) {
        PorteWebViewHelper.unRegisterJSBridge()
        tapBindCallback?.onFailed(errorCode)
        tapBindCallback = null
    }

    fun openWeb(activity: Activity, ticket: String, callback: ITapBindWebCallback) {
        // Without a web handler, nothing opens and the callback gets the close button's cancel.
        val webHandler = PorteCustomUIHelper.getWebHandler() ?: return callback.onCancel(-22008)
        tapBindCallback = callback
        JsFactory.register(JSBRIDGE_TAP_BIND_PHONE, TapBindJSBridge())
        webHandler.invoke(
            activity,
            getUrl(ticket),
            true,
            object : DefaultWebEventListener() {
                override fun onCloseButtonClick() {
                    super.onCloseButtonClick()
                    tapBindCallback?.onCancel(-22008)
                    TapLoginReport.reportTapLoginCloseBindWeb()
                    JsFactory.remove(JSBRIDGE_TAP_BIND_PHONE)
                    tapBindCallback = null
                }
            }
        )
        TapLoginReport.reportTapLoginOpenBindWeb()
    }
}
