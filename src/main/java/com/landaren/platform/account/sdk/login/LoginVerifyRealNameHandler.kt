/*
 * Passed to LoginManager.loginRealName as its completion action. It reports success with the
 * manager's current account at call time.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginVerifyRealNameHandler(
    private val callback: ILoginCallback?
) : () -> Unit {
    override fun invoke() {
        callback?.onSuccess(PorteAccountManager.currentAccount)
    }
}
