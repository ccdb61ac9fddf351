/*
 * Makes two network calls for authorizing external apps. createAuthTicket needs an application
 * context and a logged-in account. It signs the package name, signature and authorize key, sends
 * them with the account's stoken and mid as a cookie, and returns a ticket; an invalid token logs
 * the account out first. getAuthLoginConfig fetches the app id, display name and icon for an
 * authorize key from the CDN base URL. Both build the service with HttpUtils, run the request
 * through dispatchDefault and progressSubscribe, and report every outcome through their callback.
 */
package com.landaren.platform.account.sdk.login.auth

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.bean.GameAuthInfo
import com.landaren.platform.account.sdk.callback.IActionTicketCallback
import com.landaren.platform.account.sdk.constant.LogoutType
import com.landaren.platform.account.sdk.login.LoginApiService
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteLogUtils

object AuthCalled {

    /**
     * 创建操作票据给SDK线下用于授权使用
     */
    fun createAuthTicket(
        authInfo: GameAuthInfo,
        callback: IActionTicketCallback?
    ) {
        // Fails at once with code -20001 and an empty message when no application context is set.
        if (PorteInfo.applicationContext == null) {
            callback?.onFailed(-20001, "")
            return
        }
        // 当前登录态
        val currentLoginAccount = PorteAccountManager.loggedAccount
        if (currentLoginAccount == null) {
            callback?.onFailed(-20002, "登录态失效，请重新登录")
            return
        }
        // If the service can't be created, callback gets a failure and the method returns.
        val authService = HttpUtils.create(
            LoginApiService::class.java,
            PorteInfo.loginBaseUrl
        ) ?: run {
            callback?.onFailed(-20010, "网络异常，请检查网络环境后再试")
            return
        }
        // This one map feeds both the ds sign and the request body.
        val authTicketBody = hashMapOf(
            "package_name" to authInfo.packageName,
            "signature" to authInfo.signature,
            "authorize_key" to authInfo.authKey
        )
        authService.createAuthTicket(
            ds = RequestUtils.createSign(authTicketBody),
            cookie = "stoken=${currentLoginAccount.tokenStr};mid=${currentLoginAccount.mid}",
            body = RequestUtils.createBody(authTicketBody)
        ).dispatchDefault().progressSubscribe(
            type = RequestStage.VERIFY.value,
            success = {
                if (it.isSuccess()) {
                    // A success with no data still counts as success, with an empty ticket.
                    callback?.onSuccess(it.data?.ticket ?: "")
                } else if (it.isTokenInvalid()) {
                    // A custom logout handler, when set, replaces the default LoginManager logout.
                    // The account is read again at this point, not taken from the one captured
                    // before the request.
                    if (PorteCustomUIHelper.logoutHandler != null) {
                        PorteCustomUIHelper.logoutHandler?.invoke(
                            LogoutType.TOKEN,
                            PorteAccountManager.loggedAccount
                        )
                    } else {
                        LoginManager.logout(
                            LogoutType.TOKEN,
                            PorteAccountManager.loggedAccount,
                            null
                        )
                    }
                    // The caller learns of the failure after logout is invoked, with -100 when the
                    // answer has no code.
                    callback?.onFailed(
                        it.retCode ?: -100,
                        it.message ?: "登录态失效，请重新登录"
                    )
                } else {
                    callback?.onFailed(
                        it.retCode ?: -20010,
                        it.message ?: "网络异常，请检查网络环境后再试"
                    )
                }
            }, error = {
                PorteLogUtils.reportWarning(it.message)
                callback?.onFailed(
                    CommonResponse.clientNetErrCode(it),
                    "网络异常，请检查网络环境后再试"
                )
            }
        )
    }

    /**
     * 获取外部游戏渠道服使用 sdk key 登录获取配置信息
     */
    fun getAuthLoginConfig(
        authKey: String,
        resultAction: (code: Int, msg: String?, appId: String?, appName: String?, icon: String?) -> Unit
    ) {
        // Uses the CDN base URL, not the login one. The key goes to the request as its own
        // argument, and the body map is used only to build the sign.
        val authService = HttpUtils.create(
            LoginApiService::class.java,
            PorteInfo.cdnBaseUrl
        ) ?: let {
            // Code -1 with null fields is the single failure shape this method uses.
            resultAction.invoke(
                -1,
                "网络异常，请检查网络环境后再试",
                null,
                null,
                null
            )
            return
        }
        val authLoginBody =
            hashMapOf("authorize_key" to authKey)
        authService.getAuthLoginConfig(
            ds = RequestUtils.createSign(authLoginBody),
            authorizeKey = authKey
        ).dispatchDefault().progressSubscribe(
            type = RequestStage.VERIFY.value,
            success = {
                if (it.isSuccess()) {
                    // Code 0 with an empty message marks success; each of the three fields may
                    // still be null.
                    resultAction.invoke(
                        0,
                        "",
                        it.data?.appId,
                        it.data?.appDisplayName,
                        it.data?.appIcon
                    )
                } else {
                    // A server-side failure passes on the server's message, which may be null,
                    // with code -1.
                    resultAction.invoke(-1, it.message, null, null, null)
                    PorteLogUtils.reportWarning(
                        "getAuthLoginConfig failed! code:${it.retCode} msg:${it.message}"
                    )
                }
            }, error = {
                resultAction.invoke(
                    -1,
                    "网络异常，请检查网络环境后再试",
                    null,
                    null,
                    null
                )
                PorteLogUtils.reportWarning(it.message)
            }
        )
    }
}
