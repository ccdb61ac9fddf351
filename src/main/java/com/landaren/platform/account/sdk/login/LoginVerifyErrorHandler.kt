/*
 * Handles a failed login verify request by logging the error against the verify path, then failing
 * the callback with a client network code.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.network.CommonResponse

internal class LoginVerifyErrorHandler(
    private val callback: ILoginCallback?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LoginManager.loginRequestErrorReport(PorteInfo.loginBaseUrl, "account/ma-cn-session/app/verify", it.message ?: "")
        // Only the report receives the exception text. The callback gets a fixed message.
        callback?.onFailed(
            CommonResponse.clientNetErrCode(it),
            "网络异常，请检查网络环境后再试"
        )
    }
}
