/*
 * Opens a security-verification or phone-binding web page through a host-supplied web handler and
 * turns the page's results into calls on one stored IRiskVerifyCallback. openAuthWeb and
 * processBindPhone build a URL from PorteInfo fields and pass it to openWeb. openWeb registers a
 * "resultCallback" bridge that only acts on type "bindMobile" and a VerifyCallbackBridge, stores
 * the callback, then shows the page. callbackSuccess and callbackFailed unregister the JS bridge,
 * notify and clear the stored callback, and report the outcome, while the close button reports a
 * cancel instead. Because the callback sits in one object-level field, starting a new flow
 * replaces any pending one.
 */
package com.landaren.platform.account.sdk.risk.web

import android.app.Activity
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.constant.RiskReportStage
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.risk.IRiskVerifyCallback
import com.landaren.platform.account.sdk.risk.RiskError
import com.landaren.platform.account.sdk.risk.RiskStage
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.IWebNotifyCallback
import com.landaren.platform.account.sdk.webview.js.JsFactory
import com.landaren.platform.account.sdk.webview.js.VerifyCallbackBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyData

/**
 * 行为验证工具
 */
internal object RiskWebHelper {

    /**
     * Holds the callback of the flow in progress. It is set to null after success, failure or
     * close, so later results are dropped by the safe calls.
     */
    private var verifyCallback: IRiskVerifyCallback? = null

    /**
     * 获取授权地址
     */
    private fun getAuthUrl(
        actionTicket: String, actionType: String
    ): String {
        // Builds the query and then the fragment "#/security-verification". actionTicket and
        // actionType are inserted without URL encoding.
        return PorteInfo.run {
            "${webPlatBaseUrl}?action_ticket=${actionTicket}" +
                    "&action_type=${actionType}" +
                    "&client_type=${clientType}" +
                    "&game_biz=$gameBiz" +
                    "&app_id=$appId" +
                    "&app_version=$appVersion" +
                    "&layout=2#/security-verification"
        }
    }

    /**
     * 绑定手机地址
     */
    private fun getBindPhoneUrl(tid: String): String {
        // succ_back_type and fail_back_type are the percent-encoded form of
        // "resultCallback:bindMobile", which matches the bridge name registered in openWeb and the
        // type it checks. tid goes in the fragment, and processBindPhone passes the same random
        // sequence it uses for the cookies.
        return PorteInfo.run {
            "${webPlatBaseUrl}?" +
                    "client_type=${clientType}" +
                    "&game_biz=$gameBiz" +
                    "&app_id=$appId" +
                    "&app_version=$appVersion" +
                    "&succ_back_type=resultCallback%3AbindMobile" +
                    "&fail_back_type=resultCallback%3AbindMobile" +
                    "#/bind/mobile?tid=${tid}"
        }
    }

    private fun openWeb(activity: Activity, url: String, callback: IRiskVerifyCallback) {
        // With no web handler configured, this returns before storing or calling the callback, so
        // the caller never receives a result.
        val handler = PorteCustomUIHelper.getWebHandler() ?: return

        val jsNotifyCallback = object : IWebNotifyCallback {
            override fun onNotify(data: WebNotifyData) {
                val type = data.type

                // Other notify types are ignored here. The verification page reports through
                // VerifyCallbackBridge instead.
                if (type == "bindMobile") {
                    if (data.code == 0) {
                        callbackSuccess()
                    } else {
                        // A null message is passed on as an empty string.
                        callbackFailed(data.code, data.message ?: "")
                    }

                    // 关闭webView
                    PorteWebViewHelper.webCallClose()
                }
            }
        }

        // Both bridges are registered before the page is shown, so results posted by the page find
        // a listener.
        JsFactory.register("resultCallback", WebNotifyBridge(jsNotifyCallback))
        VerifyCallbackBridge.registerCallback(object :
            VerifyCallbackBridge.IWebVerifyCallback {
            override fun onSuccess() {
                callbackSuccess()
            }

            override fun onFailed(code: Int, msg: String) {
                callbackFailed(code, msg)
            }
        })

        // Assigned before handler.invoke. An earlier pending callback is overwritten without being
        // notified.
        verifyCallback = callback

        val eventListener = object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                // Sends cancel first and then clears the field, so a result arriving later does
                // not reach this caller.
                verifyCallback?.onCancel(RiskError.WEB_CANCEL.type)
                PorteReportUtils.reportRiskVerify(RiskReportStage.CLOSE_VIEW.stage)
                // 重置callback
                verifyCallback = null
                PorteH5logUtils.report(
                    "risk", "risk_web", mapOf(
                        "result" to "cancel"
                    )
                )
            }
        }

        handler.invoke(activity, url, false, eventListener)
        verifyCallback?.onStageChange(RiskStage.WEB_VERIFY_START)
        PorteReportUtils.reportRiskVerify(RiskReportStage.OPEN_VIEW.stage)
    }

    /**
     * Runs in this order: unregister the bridge, notify, clear, report, then forward to
     * loginFlowErrorListener if one is set. The log entry is tagged bind_mobile for either flow.
     */
    fun callbackFailed(code: Int, msg: String) {
        PorteWebViewHelper.unRegisterJSBridge()

        verifyCallback?.onFailed(code, msg)
        verifyCallback = null
        PorteReportUtils.reportRiskVerify(RiskReportStage.FAILED.stage)
        PorteH5logUtils.report(
            "risk",
            "risk_web",
            mapOf(
                "risk_type" to "bind_mobile",
                "result" to "failed, code:${code} msg:$msg"
            )
        )

        LoginManager.loginFlowErrorListener?.onRiskVerifyError(code, msg)
    }

    /**
     * Follows the same steps as callbackFailed but does not forward anything to the login-flow
     * error listener.
     */
    fun callbackSuccess() {
        PorteWebViewHelper.unRegisterJSBridge()

        verifyCallback?.onSuccess()
        verifyCallback = null
        PorteReportUtils.reportRiskVerify(RiskReportStage.SUCCEED.stage)

        PorteH5logUtils.report(
            "risk",
            "risk_web",
            mapOf(
                "risk_type" to "bind_mobile",
                "result" to "success"
            )
        )
    }

    fun openAuthWeb(
        activity: Activity, ticket: String, actionType: String, callback: IRiskVerifyCallback
    ) {
        val url = getAuthUrl(ticket, actionType)

        openWeb(activity, url, callback)
    }

    fun processBindPhone(
        activity: Activity,
        actionType: String,
        extra: String?,
        extraSecond: String?,
        callback: IRiskVerifyCallback
    ) {
        // The 8-character sequence serves both as the cookie key and as tid in the URL. The
        // cookies are synced for that URL before the page opens.
        val tempSequence = PorteWebViewHelper.generateRandomSequence(8)
        val cookieList =
            PorteWebViewHelper.getCookieList(tempSequence, actionType, extra, extraSecond)

        val url = getBindPhoneUrl(tempSequence)

        PorteWebViewHelper.syncCookies(url, cookieList, false)
        openWeb(activity, url, callback)
    }
}
