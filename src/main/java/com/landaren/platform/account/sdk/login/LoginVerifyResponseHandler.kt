/*
 * Interprets the server's verify reply during login and, unlike the switch flow, finishes success
 * cases directly. A success without user info, or with no real-name requirement, saves the account
 * and reports it. A required real-name step makes the account current, then either starts the
 * real-name flow or fails with a code derived from the action type, and the case is logged. An
 * invalid-token reply or -3001 logs the account out before failing.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LogoutType
import com.landaren.platform.account.sdk.entity.LoginVerifyEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils

internal class LoginVerifyResponseHandler(
    private val account: Account,
    private val callback: ILoginCallback?,
    private val activity: Activity
) : (CommonResponse<LoginVerifyEntity>) -> Unit {
    override fun invoke(it: CommonResponse<LoginVerifyEntity>) {
        if (it.isSuccess()) {
            // A success reply with no user info saves the account unchanged and reports it as
            // logged in.
            if (it.data?.userInfoEntity == null) {
                PorteAccountManager.saveAccount(account)
                callback?.onSuccess(account)
                return
            }
            // The new token and user info are applied before the account is stored or made
            // current.
            account.update(
                it.data!!.needRealPerson,
                null,
                it.data!!.newToken,
                it.data!!.userInfoEntity
            )
            val realNameInfo = it.data!!.realNameInfoEntity
            if (realNameInfo != null && realNameInfo.required) {
                // This is set before branching, so LoginVerifyRealNameHandler can later report
                // this account as the current one.
                PorteAccountManager.setCurrentAccount(account, false)
                if (PorteCustomUIHelper.isLoginRealNameEnable()) {
                    LoginManager.loginRealName(
                        activity,
                        null,
                        realNameInfo.actionType,
                        realNameInfo.actionTicket,
                        callback,
                        LoginVerifyRealNameHandler(callback)
                    )
                } else {
                    // For example, "add_realname" maps to -20023. Any type not listed maps to
                    // -20000, and the ticket, or an empty string, is passed as the message.
                    val errCode = when (realNameInfo.actionType) {
                        "add_realname" -> -20023
                        "update_realname" -> -20024
                        else -> -20000
                    }
                    callback?.onFailed(
                        errCode,
                        realNameInfo.actionTicket ?: ""
                    )
                }
                PorteH5logUtils.report(
                    "login",
                    "verify",
                    mapOf(
                        "msg" to "need realname",
                        "action_type" to realNameInfo.actionType
                    )
                )
            } else {
                // When no real-name step is required, the updated account is saved and returned.
                PorteAccountManager.saveAccount(account)
                callback?.onSuccess(account)
            }
            return
        } else if (it.isTokenInvalid() || it.retCode == -3001) {
            // A custom logout handler takes precedence over the default logout
            if (PorteCustomUIHelper.logoutHandler != null) {
                // The custom handler receives the account that failed verification, with the
                // DELETE logout type.
                PorteCustomUIHelper.logoutHandler?.invoke(LogoutType.DELETE, account)
            } else {
                LoginManager.logout(LogoutType.DELETE, account, null)
            }
            // The caller is failed with -100 after either logout path.
            callback?.onFailed(-100, "登录态失效，请重新登录")
        } else {
            // A null retCode becomes -20010, and a null message becomes the network-error text.
            callback?.onFailed(
                it.retCode ?: -20010,
                it.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
