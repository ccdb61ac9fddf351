/*
 * Handles an exception thrown by the password login request. It reports the endpoint path and the
 * error message to LoginManager, fails the callback with a client network error code and a fixed
 * message, then records a password-login failure.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.report.PorteReportUtils

internal class LoginByPasswordError(
    private val callback: ILoginCallback?
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        LoginManager.loginRequestErrorReport(
            PorteInfo.loginBaseUrl,
            "account/ma-cn-passport/app/loginByPassword",
            it.message ?: ""
        )
        // The code comes only from the throwable, since no response body exists on this path.
        callback?.onFailed(
            CommonResponse.clientNetErrCode(it),
            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883\u540e\u518d\u8bd5"
        )
        PorteReportUtils.reportLoginFinishFailed(LoginType.PWD_LOGIN.type)
    }
}
