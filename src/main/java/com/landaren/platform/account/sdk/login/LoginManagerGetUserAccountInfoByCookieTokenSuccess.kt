/*
 * Maps the cookie-token account-info response onto the callback. A success calls onSuccess with no
 * data, and anything else calls onFailed.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.platform.account.sdk.network.CommonResponse

internal class LoginManagerGetUserAccountInfoByCookieTokenSuccess(
    private val callback: ICommonCallback?
): (CommonResponse<Any>) -> Unit {
    override fun invoke(it: CommonResponse<Any>) {
        if (it.isSuccess) {
            callback?.onSuccess()
        } else {
            // If the response has no code or message, it falls back to -20010 and the
            // network-error text.
            callback?.onFailed(
                it.retCode ?: -20010,
                it.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
