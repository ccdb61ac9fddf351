/*
 * Builds the URL of the web platform's real-person verification page and opens it through the
 * custom UI's web handler, turning the page's result into calls on an IPorteRealPersonCallback.
 * The outcome arrives in one of two ways: the page posts a "realPerson" notification through the
 * "resultCallback" JS bridge, or the user presses the close button. The two public openWeb
 * overloads differ only in which URL builder they use.
 */
package com.landaren.platform.account.sdk.login.realperson.web

import android.app.Activity
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.login.realperson.IPorteRealPersonCallback
import com.landaren.platform.account.sdk.login.realperson.RealPersonTracking
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.IWebNotifyCallback
import com.landaren.platform.account.sdk.webview.js.JsFactory
import com.landaren.platform.account.sdk.webview.js.WebNotifyBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyData

object RealPersonWebHelper {

    /**
     * Appends the platform info as query parameters, then the route as a fragment; e.g. verifyType
     * "1" ends the URL with "&verify_type=1&layout=2#/verify/realperson".
     */
    private fun formatUrl(verifyType: String): String {
        var url = "${PorteInfo.webPlatBaseUrl}"
        url += "?client_type=${PorteInfo.clientType}"
        url += "&game_biz=${PorteInfo.gameBiz}"
        url += "&app_id=${PorteInfo.appId}"
        url += "&app_version=${PorteInfo.appVersion}"
        url += "&verify_type=$verifyType"
        url += "&layout=2"
        url += "#/verify/realperson"
        return url
    }

    /**
     * 根据新版参数 actionType 、sceneType 对 RP 认证模块发起调用
     */
    private fun formatUrlNew(actionType: String, sceneType: String?): String {
        var url = "${PorteInfo.webPlatBaseUrl}"
        url += "?client_type=${PorteInfo.clientType}"
        url += "&game_biz=${PorteInfo.gameBiz}"
        url += "&app_id=${PorteInfo.appId}"
        url += "&app_version=${PorteInfo.appVersion}"
        // A null or empty sceneType omits scene_type entirely, so the URL carries only
        // action_type.
        if (!sceneType.isNullOrEmpty()) {
            url += "&action_type=$actionType&scene_type=$sceneType"
        } else {
            url += "&action_type=$actionType"
        }
        url += "&layout=2"
        url += "#/verify/realperson"
        return url
    }

    private fun openUrl(url: String, activity: Activity, callback: IPorteRealPersonCallback?) {
        RealPersonTracking.realPersonStart()
        // Without a web handler nothing opens and the callback gets the close button's -20041.
        val webHandler = PorteCustomUIHelper.webHandler ?: run {
            callback?.onFailed(-20041, "")
            return
        }
        // Notifications of any other type are ignored; for "realPerson", code 0 or 1 picks success
        // or skip, any other code fires no callback, yet the page is closed in all three cases.
        val webNotifyCallback = object : IWebNotifyCallback {
            override fun onNotify(data: WebNotifyData) {
                if (data.type == "realPerson") {
                    when (data.code) {
                        0 -> {
                            RealPersonTracking.realPersonSucceed()
                            // 页面验证成功
                            PorteAccountManager.currentAccount?.let {
                                it.update(false)
                                PorteAccountManager.saveAccount(it)
                            }
                            PorteWebViewHelper.unRegisterJSBridge()
                            callback?.onSuccess(data.actionType, data.actionTicket)
                        }

                        1 -> {
                            // 页面验证失败
                            RealPersonTracking.realPersonFailed()
                            PorteWebViewHelper.unRegisterJSBridge()
                            callback?.onSkip()
                        }
                    }
                    PorteWebViewHelper.webCallClose()
                }
            }
        }
        // The bridge is registered before the page opens, so it is in place when the page reports
        // its result.
        JsFactory.register("resultCallback", WebNotifyBridge(webNotifyCallback))

        // Pressing close is reported as a failure with -20041 and an empty message, after the
        // default listener's own handling.
        webHandler.invoke(activity, url, false, object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                RealPersonTracking.realPersonFailed()
                callback?.onFailed(-20041, "")
            }
        })
    }

    fun openWeb(activity: Activity, verifyType: String, callback: IPorteRealPersonCallback?) {
        openUrl(formatUrl(verifyType), activity, callback)
    }

    fun openWeb(
        activity: Activity,
        actionType: String,
        sceneType: String?,
        callback: IPorteRealPersonCallback?
    ) {
        openUrl(formatUrlNew(actionType, sceneType), activity, callback)
    }
}
