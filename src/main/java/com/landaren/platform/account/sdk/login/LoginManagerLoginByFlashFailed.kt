/*
 * Passes a one-key login failure code and message unchanged to the login callback.
 * LoginManagerLoginByFlashResult gives it to processRisk as the failure step.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginManagerLoginByFlashFailed(
    private val callback: ILoginCallback?,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        callback?.onFailed(code, msg)
    }
}
