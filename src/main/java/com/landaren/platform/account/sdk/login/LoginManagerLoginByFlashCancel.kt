/*
 * Passes a one-key login cancel code unchanged to the login callback's onCancel. A null callback
 * ignores it.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginManagerLoginByFlashCancel(
    private val callback: ILoginCallback?
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        callback?.onCancel(code)
    }
}
