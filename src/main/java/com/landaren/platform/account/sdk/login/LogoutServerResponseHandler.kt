/*
 * Interprets the server's logout reply. Success clears the stored account only when deletion was
 * requested, then reports success. An invalid token or other error fails the callback with the
 * server's code and message, or fallbacks.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.callback.ILogoutCallback
import com.landaren.platform.account.sdk.network.CommonResponse

internal class LogoutServerResponseHandler(
    private val deleteAccount: Boolean,
    private val mid: String,
    private val loginType: Int,
    private val callback: ILogoutCallback?
) : (CommonResponse<Any>) -> Unit {
    override fun invoke(it: CommonResponse<Any>) {
        if (it.isSuccess()) {
            // Without deleteAccount, success leaves the stored account in place.
            if (deleteAccount) {
                PorteAccountManager.clearAccount(mid, loginType, true)
            }
            callback?.onSuccess()
        } else if (it.isTokenInvalid()) {
            // A null retCode falls back to -100 here, not to -20010 as in the branch below.
            callback?.onFailed(it.retCode ?: -100, it.message ?: "登录态失效，请重新登录")
        } else {
            callback?.onFailed(
                it.retCode ?: -20010,
                it.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
