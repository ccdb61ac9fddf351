/*
 * Reports any error thrown by the cookie-token account-info request as failure code -1, after
 * printing its stack trace.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ICommonCallback

internal class LoginManagerGetUserAccountInfoByCookieTokenFailure(
    private val callback: ICommonCallback?
): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        callback?.onFailed(-1, "网络异常，请检查网络环境后再试")
    }
}
