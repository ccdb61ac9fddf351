/*
 * Forwards a failed SMS-login risk check to the callback's onFailed, passing the error type and
 * message through unchanged.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginByMobileCaptchaRiskFailed(
    private val callback: ILoginCallback?
) : Function2<Int, String, Unit> {
    override fun invoke(errorType: Int, msg: String) {
        callback?.onFailed(errorType, msg)
    }
}
