/*
 * Interprets the server's verify reply when switching accounts, and routes each outcome to
 * persistence, real-name verification or failure. Success without user info, and success without a
 * real-name requirement, both go to LoginManager.checkSwitchAccountMys, each with its own pair of
 * follow-up actions. Success that requires real-name makes the account current first, then either
 * opens the real-name flow or fails with a derived code. Invalid-token replies, -3001 and -3283
 * remove the stored account and fail with -100. Any other reply passes the server's code and
 * message through.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteTokenManager
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.db.AccountDao
import com.landaren.platform.account.sdk.entity.LoginVerifyEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils

internal class LoginSwitchResponseHandler(
    private val account: Account,
    private val activity: Activity,
    private val callback: ILoginCallback?
) : (CommonResponse<LoginVerifyEntity>) -> Unit {
    override fun invoke(it: CommonResponse<LoginVerifyEntity>) {
        if (it.isSuccess()) {
            // A success reply with no user info does not update the account; it goes to the first
            // save and fail action pair.
            if (it.data?.userInfoEntity == null) {
                LoginManager.checkSwitchAccountMys(
                    account,
                    LoginSwitchSaveAction(account, callback),
                    LoginSwitchFailAction(callback)
                )
                return
            }
            // The account is updated from the reply before anything else reads it, so the later
            // steps see the new token and user info.
            account.update(
                it.data!!.needRealPerson,
                null,
                it.data!!.newToken,
                it.data!!.userInfoEntity
            )
            val realNameInfo = it.data!!.realNameInfoEntity
            if (realNameInfo != null && realNameInfo.required) {
                // This runs before the UI check, so the account is current whether or not the
                // real-name screen is shown.
                PorteAccountManager.setCurrentAccount(account, false)
                if (PorteCustomUIHelper.isLoginRealNameEnable()) {
                    LoginManager.loginRealName(
                        activity,
                        null,
                        realNameInfo.actionType,
                        realNameInfo.actionTicket,
                        callback,
                        LoginSwitchCurrentAction(callback)
                    )
                } else {
                    // For example, an actionType of "update_realname" gives -20024, and any
                    // unlisted type gives -20000. The ticket becomes the failure message, or an
                    // empty string when it is null.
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
                // The report runs after either branch, so it is logged even when the callback has
                // already failed.
                PorteH5logUtils.report(
                    "login",
                    "mys_account_list_verify",
                    mapOf(
                        "msg" to "need realname",
                        "action_type" to realNameInfo.actionType
                    )
                )
            } else {
                // No real-name step is needed, so this uses the "Again" pair of actions rather
                // than the pair used at the top.
                LoginManager.checkSwitchAccountMys(
                    account,
                    LoginSwitchSaveAgainAction(account, callback),
                    LoginSwitchFailAgainAction(callback)
                )
            }
            return
        } else if (it.isTokenInvalid() || it.retCode == -3001) {
            // An invalid login state drops the cached web tokens and the stored account
            PorteTokenManager.clearWebTokens(account.mid ?: "")
            // The delete runs only for a non-empty mid.
            if (!account.mid.isNullOrEmpty()) {
                account.mid?.let { mid -> AccountDao.delete(mid, account.loginType) }
            }
            callback?.onFailed(-100, "登录态失效，请重新登录")
        } else if(it.retCode == -3283) {
            PorteTokenManager.clearWebTokens(account.mid ?: "")
            if (!account.mid.isNullOrEmpty()) {
                account.mid?.let { mid -> AccountDao.delete(mid, account.loginType) }
            }
            callback?.onFailed(-100, it.message ?: "登录态失效，请重新登录")
        } else {
            // A null retCode becomes -20010, and a null message becomes the network-error text.
            callback?.onFailed(
                it.retCode ?: -20010,
                it.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
