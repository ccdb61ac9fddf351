/*
 * Opens the account user-center web page for the logged-in account and turns the page's "uc"
 * result notifications into IUserCenterCallback results. openWeb first checks that the logged
 * account has both mid and aid and stores it in the shared account field. If no cookie token is
 * available, it requests one through LoginManager before calling openUserCenter. openUserCenter
 * registers the resultCallback JS bridge, builds the URL and the cookies, syncs the cookies, and
 * passes the URL to the custom web handler. getCookieList and the change_password branch read
 * account, so openWeb must set it before openUserCenter runs.
 */
package com.landaren.platform.account.sdk.usercenter

import android.app.Activity
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.PorteTokenManager
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.constant.LogoutType
import com.landaren.platform.account.sdk.constant.UserCenterStage
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.callback.IRefreshTokenCallback
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.IWebNotifyCallback
import com.landaren.platform.account.sdk.webview.js.JsFactory
import com.landaren.platform.account.sdk.webview.js.WebNotifyBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyData
import org.json.JSONObject

internal object UserCenterWebHelper {

    /**
     * Overwritten on every openWeb call, including calls that then fail validation, and read later
     * by getCookieList and the change_password branch.
     */
    private var account: Account? = null

    private fun getUrl(
        comboAppId: String?,
        isHideAddress: Boolean,
        useGameTheme: Boolean
    ): String = if (comboAppId.isNullOrEmpty() && !useGameTheme) {
        // When comboAppId is null or empty and useGameTheme is false, the URL uses uc_type=2 and
        // the #/user-center route, adding hide_address=1 only if isHideAddress. For example,
        // comboAppId "123" or useGameTheme true takes the else branch: uc_type=1 and
        // #/game-user-center, with isHideAddress ignored. The back types URL-decode to
        // "resultCallback:uc", matching the JS name registered in openUserCenter and the "uc" type
        // checked in onNotify.
        PorteInfo.webPlatBaseUrl + "?client_type=" + PorteInfo.clientType + "&game_biz=" +
                PorteInfo.gameBiz + "&app_id=" + PorteInfo.appId + "&app_version=" + PorteInfo.appVersion +
                "&succ_back_type=resultCallback%3Auc&fail_back_type=resultCallback%3Auc&layout=2&uc_type=2" +
                if (isHideAddress) {
                    "&hide_address=1#/user-center"
                } else {
                    "#/user-center"
                }
    } else {
        PorteInfo.webPlatBaseUrl + "?client_type=" + PorteInfo.clientType + "&game_biz=" +
                PorteInfo.gameBiz + "&app_id=" + PorteInfo.appId + "&app_version=" + PorteInfo.appVersion +
                (if (!comboAppId.isNullOrEmpty()) {
                    "&combo_appid=$comboAppId"
                } else {
                    ""
                }) +
                "&succ_back_type=resultCallback%3Auc&fail_back_type=resultCallback%3Auc&layout=2&uc_type=1#/game-user-center"
    }

    /**
     * Missing values become empty cookie values, so a null account yields "account_id_v2=" and
     * "account_mid_v2=". The cookie token is obtained separately for each of the two names that
     * carry it.
     */
    private fun getCookieList(): List<String> = listOf(
        "account_id_v2=${account?.aid ?: ""}",
        "account_mid_v2=${account?.mid ?: ""}",
        "cookie_token_v2=${PorteTokenManager.obtainCookieToken() ?: ""}",
        "account_id=${account?.aid ?: ""}",
        "cookie_token=${PorteTokenManager.obtainCookieToken() ?: ""}"
    )

    private fun openUserCenter(
        activity: Activity,
        callback: IUserCenterCallback?,
        comboAppId: String? = null,
        isHideAddress: Boolean,
        useGameTheme: Boolean
    ) {
        val handler = PorteCustomUIHelper.webHandler
        // Without a web handler the method returns before any registration, reporting or callback,
        // so the caller hears nothing.
        if (handler == null) {
            return
        }
        // 注册JS方法
        JsFactory.register(
            "resultCallback",
            WebNotifyBridge(object : IWebNotifyCallback {
                override fun onNotify(data: WebNotifyData) {
                    // Notifications of any other type are ignored and leave the bridge registered.
                    if (data.type == "uc") {
                        // The bridge is unregistered before the code is checked, so a page session
                        // yields at most one handled "uc" result.
                        PorteWebViewHelper.unRegisterJSBridge()
                        if (data.code == 0) {
                            // Only a success code closes the web page. A non-zero code leaves it
                            // open and reports FAILED.
                            PorteWebViewHelper.webCallClose()
                            when (data.scene) {
                                "close_account", "delete_biz_account" -> {
                                    // Falls back to LoginManager.logout with the DELETE type when
                                    // logoutHandler is null.
                                    PorteCustomUIHelper.logoutHandler?.invoke(
                                        LogoutType.DELETE, PorteAccountManager.loggedAccount
                                    ) ?: LoginManager.logout(LogoutType.DELETE,
                                        PorteAccountManager.loggedAccount, null)
                                    callback?.onResult(UserCenterCallbackType.UNREGISTER, null, "")
                                }
                                "token_invalid" -> {
                                    PorteCustomUIHelper.logoutHandler?.invoke(
                                        LogoutType.TOKEN, PorteAccountManager.loggedAccount
                                    ) ?: LoginManager.logout(LogoutType.TOKEN,
                                        PorteAccountManager.loggedAccount, null)
                                    try {
                                        // If responseData is null, the message is "". If
                                        // responseData is not valid JSON, the exception is caught
                                        // and reported, and the callback is never invoked.
                                        val json = data.responseData?.let { JSONObject(it) }
                                        json?.optString("message")?.also {
                                            callback?.onResult(UserCenterCallbackType.ACCOUNT_INVALID, -20002, it)
                                        } ?: callback?.onResult(UserCenterCallbackType.ACCOUNT_INVALID, -20002, "")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        PorteH5logUtils.report("userCenter", "openUserCenter",
                                            mapOf("error" to e.message)
                                        )
                                    }
                                }
                                "change_password" -> {
                                    try {
                                        val json = data.responseData?.let { JSONObject(it) }
                                        val dataObj = json?.optJSONObject("data")
                                        val newToken = dataObj?.optString("new_game_token")
                                        // The aid comes from currentAccount, while the cookie
                                        // cleanup below uses the account stored by openWeb.
                                        val aid = PorteAccountManager.currentAccount?.aid ?: ""
                                        // The token is updated only when both the new token and
                                        // the aid are non-empty. Web tokens are cleared
                                        // regardless.
                                        if (!newToken.isNullOrEmpty() && aid != "") {
                                            PorteAccountManager.updateToken(aid, newToken)
                                        }
                                        PorteTokenManager.clearWebTokens(account?.mid ?: "")
                                        // Reached only if parsing succeeded; a parsing exception
                                        // skips the CHANGE_PWD callback.
                                        callback?.onResult(UserCenterCallbackType.CHANGE_PWD, null, "")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        PorteH5logUtils.report("userCenter", "openUserCenter",
                                            mapOf("error" to e.message)
                                        )
                                    }
                                }
                                "switch_account" -> {
                                    // Unlike the other logout branches, no account is passed here.
                                    PorteCustomUIHelper.logoutHandler?.invoke(
                                        LogoutType.GAME_LOGOUT, null
                                    ) ?: LoginManager.logout(LogoutType.GAME_LOGOUT, null, null)
                                    callback?.onResult(UserCenterCallbackType.SWITCH_ACCOUNT, null, "")
                                }
                                else -> {
                                    // 默认callback
                                    callback?.onResult(UserCenterCallbackType.FAILED, null, data.message ?: "")
                                }
                            }
                        } else {
                            // A non-zero code forwards the page's own code and message, with a
                            // null message sent as "".
                            callback?.onResult(UserCenterCallbackType.FAILED, data.code, data.message ?: "")
                        }
                    }
                }
            })
        )
        val url = getUrl(comboAppId, isHideAddress, useGameTheme)
        val cookies = getCookieList()
        // Cookies are synced for this exact URL before the handler opens it, so the page loads
        // with the session cookies.
        PorteWebViewHelper.syncCookies(url, cookies)
        PorteReportUtils.reportAccountCenter(
            UserCenterStage.OPEN_USER_CENTER.stage, 1
        )
        handler.invoke(activity, url, false, object : DefaultWebEventListener() {
            // Closing by button reports USER_CLOSE and the close stage but does not unregister the
            // JS bridge.
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                callback?.onResult(
                    UserCenterCallbackType.USER_CLOSE, null, ""
                )
                PorteReportUtils.reportAccountCenter(
                    UserCenterStage.CLOSE_USER_CENTER.stage, 1
                )
            }
        })
    }

    /**
     * Public entry point. Every path either opens the user center or reports a result through
     * callback, except when openUserCenter finds no web handler.
     */
    fun openWeb(
        activity: Activity,
        callback: IUserCenterCallback?,
        comboAppId: String? = null,
        isHideAddress: Boolean,
        useGameTheme: Boolean,
    ) {
        account = PorteAccountManager.loggedAccount
        // Both mid and aid must be non-empty. Otherwise stage 2 is reported and ACCOUNT_INVALID is
        // returned with code -20002.
        if (account?.mid.isNullOrEmpty() || account?.aid.isNullOrEmpty()) {
            PorteReportUtils.reportAccountCenter(UserCenterStage.OPEN_USER_CENTER.stage, 2)
            callback?.onResult(UserCenterCallbackType.ACCOUNT_INVALID, -20002, "")
            return
        }
        // The token returned on success is not used directly; getCookieList reads it again through
        // PorteTokenManager.
        if (PorteTokenManager.obtainCookieToken().isNullOrEmpty()) {
            LoginManager.getCookieTokenBySToken(object : IRefreshTokenCallback {
                override fun onSuccess(token: String) {
                    openUserCenter(activity, callback, comboAppId, isHideAddress, useGameTheme)
                }

                override fun onFailed(code: Int, msg: String) {
                    // On a token-fetch failure, the user center is not opened, and the fetch's
                    // code and message are forwarded as FAILED.
                    PorteReportUtils.reportAccountCenter(UserCenterStage.OPEN_USER_CENTER.stage, 2)
                    callback?.onResult(UserCenterCallbackType.FAILED, code, msg)
                }
            }, true)
        } else {
            openUserCenter(activity, callback, comboAppId, isHideAddress, useGameTheme)
        }
    }

}
