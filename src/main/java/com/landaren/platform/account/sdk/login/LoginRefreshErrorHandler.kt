/*
 * Reports a failed user-info refresh request to LoginManager with its endpoint and error text,
 * then fails the login callback with a client network error code.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.network.CommonResponse

internal class LoginRefreshErrorHandler(
    private val callback: ILoginCallback?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // An exception with no message is reported with an empty string.
        LoginManager.loginRequestErrorReport(
            PorteInfo.loginBaseUrl,
            "account/ma-cn-session/app/getUserInfo",
            it.message ?: ""
        )
        callback?.onFailed(CommonResponse.clientNetErrCode(it), "网络异常，请检查网络环境后再试")
    }
}
