/*
 * Handles an error thrown by the getTokenByGameToken request. It records the request error against
 * the login base URL and path, then fails the callback with a client network error code.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.network.CommonResponse

internal class LoginManagerLoginByGameTokenFailure(
    private val callback: ILoginCallback?,
): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LoginManager.loginRequestErrorReport(
            PorteInfo.loginBaseUrl,
            "account/ma-cn-session/app/getTokenByGameToken",
            it.message ?: ""
        )
        callback?.onFailed(
            CommonResponse.clientNetErrCode(it),
            "网络异常，请检查网络环境后再试"
        )
    }
}
