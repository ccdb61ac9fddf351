/*
 * Handles the getTokenByGameToken response for a single account. On success, the returned data
 * goes to LoginManager.afterGameTokenLogin with the account id, login type, account type and
 * nickname. An invalid token clears the account and fails the callback. Any other result fails the
 * callback with the response's code and message.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.GetTokenByOldTokenEntity
import com.landaren.platform.account.sdk.network.CommonResponse

internal class LoginManagerLoginByGameTokenResult(
    private val activity: Activity?,
    private val accountId: Int,
    private val loginType: Int?,
    private val accountType: Int?,
    private val nickName: String?,
    private val callback: ILoginCallback?
): (CommonResponse<GetTokenByOldTokenEntity>) -> Unit {
    override fun invoke(it: CommonResponse<GetTokenByOldTokenEntity>) {
        if (it.isSuccess) {
            // The Int account id is converted to a String here to match the calls on LoginManager
            // and PorteAccountManager.
            LoginManager.afterGameTokenLogin(
                activity,
                accountId.toString(),
                loginType,
                accountType,
                nickName,
                it.data,
                callback
            )
            return
        }

        if (it.isTokenInvalid) {
            // A null login type falls back to UN_KNOWN, so the account can still be cleared.
            PorteAccountManager.clearAccount(accountId.toString(), loginType ?: LoginType.UN_KNOWN.type, true)

            callback?.onFailed(
                it.retCode ?: -100,
                it.message ?: "登录态失效，请重新登录"
            )

            return
        }

        // Other failures default to code -20010, unlike the -100 used for an invalid token.
        callback?.onFailed(
            it.retCode ?: -20010,
            it.message ?: "网络异常，请检查网络环境后再试"
        )
    }
}
