/*
 * Forwards a cancelled SMS-login risk check to the callback's onCancel, keeping the error type
 * unchanged.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginByMobileCaptchaRiskCancel(
    private val callback: ILoginCallback?
) : Function1<Int, Unit> {
    override fun invoke(errorType: Int) {
        callback?.onCancel(errorType)
    }
}
