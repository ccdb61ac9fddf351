/*
 * Starts real-name binding by asking LoginManager for an "add_realname" action ticket, turning
 * that ticket and its verify status into cookies keyed by a random tid, and opening a web page
 * whose URL carries the same tid. The page reports back through a "resultCallback" JS bridge,
 * which is registered just before the window opens. A "bindRealname" notification unregisters the
 * bridge, reports success or failure to the caller, tracking and the h5 log, then closes the web
 * view. On success the current account is updated and saved, but only if its mid matches the mid
 * the page returned. Pressing the window's close button reports a cancel instead, and
 * startRealName is the only public entry.
 */
package com.landaren.platform.account.sdk.login.realname

import android.app.Activity
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.network.NetworkProgress
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.IWebNotifyCallback
import com.landaren.platform.account.sdk.webview.js.JsFactory
import com.landaren.platform.account.sdk.webview.js.WebNotifyBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyData
import com.landaren.platform.utilities.JsonHelper
import org.json.JSONObject

/**
 * 实名认证相关的网页跳转帮助类
 * 目前只实名认证相关逻辑
 */
internal object FirstBindRealNameWebHelper {
    /**
     * Both success and fail back types encode "resultCallback:bindRealname" (%3A is a colon),
     * which matches the bridge name registered in openWeb and the type checked in onNotify; the
     * tid sits in the hash route.
     */
    private fun getUrl(tid: String): String {
        PorteInfo.run {
            return "$webPlatBaseUrl?client_type=$clientType&game_biz=$gameBiz&app_id=$appId&app_version=$appVersion&succ_back_type=resultCallback%3AbindRealname&fail_back_type=resultCallback%3AbindRealname#/realname/bind?tid=$tid"
        }
    }

    private fun openWeb(activity: Activity, url: String, callback: ICheckRealNameCallback?) {
        // With no web handler set this returns silently, so the callback gets no success, failure
        // or cancel.
        val openWindow = PorteCustomUIHelper.webHandler ?: return

        val notifyCallback = object : IWebNotifyCallback {
            override fun onNotify(data: WebNotifyData) {
                // Notifications of any other type are ignored; the bridge stays registered and the
                // window stays open.
                if (data.type == "bindRealname") {
                    // This runs before the code branch, so the bridge is dropped on both success
                    // and failure.
                    PorteWebViewHelper.unRegisterJSBridge()
                    when (data.code) {
                        0 -> {
                            // The parsed result is treated as nullable, and every field below is
                            // read through safe calls.
                            val result = JsonHelper.fromJSON(data.responseData, RealNameEntity::class.java)
                            val account = PorteAccountManager.currentAccount

                            // For example, if the current account mid is "123" and the returned
                            // user_info mid is "456", the account is left unchanged and
                            // onFailed(-20003, "") is sent with a warning naming both mids.
                            if (account != null && account.mid == result?.userInfoEntity?.mid) {
                                account.update(
                                    result?.needRealPerson,
                                    result?.loginTicket,
                                    result?.tokenEntity,
                                    result?.userInfoEntity
                                )
                                // The in-memory account is updated first and then persisted.
                                PorteAccountManager.saveAccount(account)
                                RealNameTracking.realNameSucceed()
                                callback?.onSuccess()
                                // h5log
                                PorteH5logUtils.report(
                                    "bind",
                                    "bind_web",
                                    mapOf(
                                        "bind_type" to "bind_realname",
                                        "result" to "success"
                                    )
                                )
                            } else {
                                callback?.onFailed(-20003, "")
                                PorteLogUtils.reportWarning("internal error in add_real_name, mid:[${account?.mid}]-[${result?.userInfoEntity?.mid}]")
                            }
                        }
                        else -> {
                            // Any non-zero code counts as a failure, and the page's message is
                            // passed through as "" when it is null.
                            RealNameTracking.realNameFailed()
                            callback?.onFailed(data.code, data.message ?: "")
                            // h5log
                            PorteH5logUtils.report(
                                "bind",
                                "bind_web",
                                mapOf(
                                    "bind_type" to "bind_realname",
                                    "result" to "failed, code:${data.code} msg:${data.message}"
                                )
                            )
                        }
                    }
                    // Closes the web view after either branch, but only for bindRealname
                    // notifications.
                    PorteWebViewHelper.webCallClose()
                }
            }
        }
        // The bridge is registered before the window opens, so it already exists when the page
        // loads and calls it.
        JsFactory.register("resultCallback", WebNotifyBridge(notifyCallback))
        openWindow(activity, url, false, object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                RealNameTracking.realNameFailed()
                callback?.onCancel()
                // h5log
                PorteH5logUtils.report(
                    "bind",
                    "bind_web",
                    mapOf(
                        "bind_type" to "bind_realname",
                        "result" to "cancel"
                    )
                )
            }
        })
    }

    /**
     * Callers get exactly one of onSuccess, onFailed or onCancel, or nothing if no web handler is
     * set.
     */
    fun startRealName(activity: Activity, callback: ICheckRealNameCallback?) {
        // The VERIFY progress indicator is stopped in both the success and the error lambda.
        NetworkProgress.listener?.onNetworkStart(RequestStage.VERIFY.value)
        LoginManager.actionTicket(
            "add_realname",
            null,
            fun(data: JSONObject) {
                // optString gives "" when action_ticket is missing, and verifyStatus is null when
                // verify_info is absent.
                val actionTicket = data.optString("action_ticket")
                val verifyInfo = data.optJSONObject("verify_info")
                val verifyStatus = verifyInfo?.optString("status")
                NetworkProgress.listener?.onNetworkStop()
                // The same 8-character tid goes into both the cookies and the URL, which ties the
                // page to this request.
                val tid = PorteWebViewHelper.generateRandomSequence(8)
                val cookies = PorteWebViewHelper.getCookieList(
                    tid,
                    "add_realname",
                    actionTicket,
                    verifyStatus
                )
                val url = getUrl(tid)
                // Cookies are synced for the URL before the window opens, so the first page load
                // already carries them.
                PorteWebViewHelper.syncCookies(url, cookies, false)

                openWeb(activity, url, callback)
            },
            { code: Int, message: String ->
                RealNameTracking.realNameFailed()
                NetworkProgress.listener?.onNetworkStop()
                callback?.onFailed(code, message)
            }
        )
    }
}
