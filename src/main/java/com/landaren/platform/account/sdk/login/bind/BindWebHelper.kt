/*
 * Opens account bind pages in a web view through the host-supplied web handler and turns the
 * page's result notifications into callback calls and log reports. processBind builds the email or
 * mobile bind URL, syncs cookies carrying the ticket and status under a random tid, then opens the
 * page; the cover page path opens a tip page without cookies. Each open registers a
 * "resultCallback" bridge whose handler unregisters the JS bridge, reports, calls back and closes
 * the web view, while the close button yields a cancel instead.
 */
package com.landaren.platform.account.sdk.login.bind

import android.app.Activity
import android.content.Context
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.IBindCallback
import com.landaren.platform.account.sdk.callback.IBindCoverPageCallback
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.webview.IWebJSCallback
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.EventCallbackBridge
import com.landaren.platform.account.sdk.webview.js.IEventCallback
import com.landaren.platform.account.sdk.webview.js.IWebNotifyCallback
import com.landaren.platform.account.sdk.webview.js.JsFactory
import com.landaren.platform.account.sdk.webview.js.WebEventData
import com.landaren.platform.account.sdk.webview.js.WebNotifyBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyData
import org.json.JSONObject

/**
 * bind任务 - web
 */
object BindWebHelper {

    private fun openWeb(activity: Activity, url: String, callback: IBindCallback) {
        // With no web handler set, nothing opens and the callback gets a cancel.
        val webHandler = PorteCustomUIHelper.webHandler ?: return callback.onCancel(0)
        // Notifications of any type other than bindEmail or bindMobile are ignored and leave the
        // page open.
        val notifyCallback = object : IWebNotifyCallback {
            override fun onNotify(data: WebNotifyData) {
                when (data.type) {
                    "bindEmail" -> {
                        bindEmailResult(data, callback)
                    }
                    "bindMobile" -> {
                        bindMobileResult(data, callback)
                    }
                }
            }
        }
        // The name matches the succ_back_type and fail_back_type values in the URLs, where
        // resultCallback%3AbindEmail decodes to resultCallback:bindEmail, so the page's result is
        // routed to this handler.
        JsFactory.register("resultCallback", WebNotifyBridge(notifyCallback))
        webHandler(activity, url, false, object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                // Cancel passes code 0 here, the same code used when no web handler is set, so
                // callers cannot tell these two cases apart by code.
                callback.onCancel(0)
                PorteH5logUtils.report("bind", "bind_web", mapOf(
                    "result" to "cancel"
                ))
            }
        })
    }

    private fun openCoverPageWeb(activity: Activity, url: String, callback: IBindCoverPageCallback) {
        // Without a web handler the cover page flow ends at once with onCancel.
        val webHandler = PorteCustomUIHelper.webHandler ?: return callback.onCancel()
        // reports the result of creating an action ticket for mobile binding from the cover page
        val eventCallback = object : IEventCallback {
            override fun onEvent(data: WebEventData) {
                if (data.type == "createActionTicket") {
                    // responseData is parsed as a JSON object, and text that is not one makes the
                    // JSONObject constructor throw.
                    val responseJson = data.responseData?.let { JSONObject(it) }
                    if (responseJson?.optString("action_type") == "bind_mobile") {
                        // Only tickets whose action_type is bind_mobile are reported; other ticket
                        // events pass silently.
                        callback.onCreateActionTicketResult(data.code)
                    }
                }
            }
        }
        val notifyCallback = object : IWebNotifyCallback {
            override fun onNotify(data: WebNotifyData) {
                if (data.type == "bindMobile") {
                    // The JS bridge is unregistered before any callback fires, and the web view is
                    // closed last whatever the result.
                    PorteWebViewHelper.unRegisterJSBridge()
                    if (data.code == 0) {
                        callback.onSuccess()
                        PorteH5logUtils.report("bind", "bind_web", mapOf(
                            "bind_type" to "bind_mobile",
                            "result" to "success"
                        ))
                    } else if (data.code == -100002) {
                        callback.onSkip()
                        PorteH5logUtils.report("bind", "bind_web", mapOf(
                            "bind_type" to "bind_mobile",
                            "result" to "user skip"
                        ))
                    } else {
                        // A null message becomes an empty string for the callback, while the log
                        // text keeps the raw value, e.g. "failed, code:5 msg:null".
                        callback.onFailed(data.code, data.message ?: "")
                        PorteH5logUtils.report("bind", "bind_web", mapOf(
                            "bind_type" to "bind_mobile",
                            "result" to "failed, code:${data.code} msg:${data.message}"
                        ))
                    }
                    PorteWebViewHelper.webCallClose()
                }
            }
        }
        JsFactory.register("resultCallback", WebNotifyBridge(notifyCallback))
        webHandler(activity, url, false, object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                callback.onCancel()
                PorteH5logUtils.report("bind", "bind_web", mapOf(
                    "bind_type" to "bind_mobile",
                    "result" to "cancel"
                ))
            }

            // The parameter named callback shadows the outer one. If the registered eventCallback
            // bridge is absent or not an EventCallbackBridge, the safe cast yields null and no
            // listener is attached.
            override fun onCreate(context: Context, callback: IWebJSCallback?) {
                super.onCreate(context, callback)
                (JsFactory.get("eventCallback") as? EventCallbackBridge)?.setOnEventListener(eventCallback)
            }
        })
    }

    fun processBind(
        activity: Activity,
        actionType: String,
        actionTicket: String?,
        statusAfterVerify: String?,
        callback: IBindCallback
    ) {
        // The same 8-long random sequence goes into getCookieList and into the tid of the URL,
        // tying the cookies to this page.
        val uuid = PorteWebViewHelper.generateRandomSequence(8)
        val cookieList =
            PorteWebViewHelper.getCookieList(uuid, actionType, actionTicket, statusAfterVerify)
        // Any action type other than bind_email, including unknown ones, opens the mobile bind
        // page.
        val url = when(actionType){
            "bind_email" -> getBindEmailUrl(uuid )
            else -> getBindPhoneUrl(uuid)
        }

        // Cookies are synced for the URL before openWeb loads it.
        PorteWebViewHelper.syncCookies(url, cookieList, false)
        openWeb(activity, url, callback)
    }

    fun processBindPhoneCoverPage(activity: Activity, callback: IBindCoverPageCallback) {
        val url = getBindPhoneCoverPageUrl()
        openCoverPageWeb(activity, url, callback)
    }

    /**
     * bindEmailResult and bindMobileResult differ only in bind_type in the report: code 0 is
     * success, every other code is a failure, and neither has a skip case.
     */
    private fun bindEmailResult(data: WebNotifyData, callback: IBindCallback) {
        PorteWebViewHelper.unRegisterJSBridge()
        if (data.code == 0) {
            callback.onSuccess()
            PorteH5logUtils.report("bind", "bind_web", mapOf(
                "bind_type" to "bind_email",
                "result" to "success"
            ))
        } else {
            callback.onFailed(data.code, data.message ?: "")
            PorteH5logUtils.report("bind", "bind_web", mapOf(
                "bind_type" to "bind_email",
                "result" to "failed, code:${data.code} msg:${data.message}"
            ))
        }
        PorteWebViewHelper.webCallClose()
    }

    private fun bindMobileResult(data: WebNotifyData, callback: IBindCallback) {
        PorteWebViewHelper.unRegisterJSBridge()
        if (data.code == 0) {
            callback.onSuccess()
            PorteH5logUtils.report("bind", "bind_web", mapOf(
                "bind_type" to "bind_mobile",
                "result" to "success"
            ))
        } else {
            callback.onFailed(data.code, data.message ?: "")
            PorteH5logUtils.report("bind", "bind_web", mapOf(
                "bind_type" to "bind_mobile",
                "result" to "failed, code:${data.code} msg:${data.message}"
            ))
        }
        PorteWebViewHelper.webCallClose()
    }

    /**
     * Query values are appended without URL encoding, and the route and tid follow the # as a
     * fragment.
     */
    private fun getBindEmailUrl(uuid :String?): String =
        StringBuilder(PorteInfo.webPlatBaseUrl).append("?")
            .append("client_type=${PorteInfo.clientType}")
            .append("&game_biz=${PorteInfo.gameBiz}")
            .append("&app_id=${PorteInfo.appId}")
            .append("&app_version=${PorteInfo.appVersion}")
            .append("&lc_close=1")
            .append("&succ_back_type=resultCallback%3AbindEmail")
            .append("&fail_back_type=resultCallback%3AbindEmail")
            .append("#/email/bind?tid=${uuid}")
            .toString()


    /**
     * Uses the same query as the bind URLs but routes to the tip page with no tid, as this flow
     * syncs no cookies.
     */
    private fun getBindPhoneCoverPageUrl(): String =
        StringBuilder(PorteInfo.webPlatBaseUrl).append("?")
            .append("client_type=${PorteInfo.clientType}")
            .append("&game_biz=${PorteInfo.gameBiz}")
            .append("&app_id=${PorteInfo.appId}")
            .append("&app_version=${PorteInfo.appVersion}")
            .append("&lc_close=1")
            .append("&succ_back_type=resultCallback%3AbindMobile")
            .append("&fail_back_type=resultCallback%3AbindMobile")
            .append("#/mobile/tip")
            .toString()

    private fun getBindPhoneUrl(uuid :String?): String =
        StringBuilder(PorteInfo.webPlatBaseUrl).append("?")
            .append("client_type=${PorteInfo.clientType}")
            .append("&game_biz=${PorteInfo.gameBiz}")
            .append("&app_id=${PorteInfo.appId}")
            .append("&app_version=${PorteInfo.appVersion}")
            .append("&lc_close=1")
        .append("&succ_back_type=resultCallback%3AbindMobile")
        .append("&fail_back_type=resultCallback%3AbindMobile")
        .append("#/bind/mobile?tid=${uuid}")
        .toString()
}
