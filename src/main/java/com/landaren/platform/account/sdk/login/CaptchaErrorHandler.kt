/*
 * Reports a failed login-captcha request to LoginManager with the error's message (empty when it
 * has none), then gives the optional callback a client network error code and the network-error
 * text.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import com.landaren.platform.account.sdk.network.CommonResponse

internal class CaptchaErrorHandler(
    private val callback: ISendCaptchaCallback?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LoginManager.loginRequestErrorReport(
            PorteInfo.loginBaseUrl,
            "account/ma-cn-verifier/verifier/createLoginCaptcha",
            error.message ?: ""
        )
        callback?.onFailed(CommonResponse.clientNetErrCode(error), "网络异常，请检查网络环境后再试")
    }
}
