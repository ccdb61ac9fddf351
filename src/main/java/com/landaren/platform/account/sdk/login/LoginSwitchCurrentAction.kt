/*
 * Completes a switch by reporting PorteAccountManager.currentAccount, which is read when the
 * action is invoked, as the login success.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginSwitchCurrentAction(
    private val callback: ILoginCallback?
) : () -> Unit {
    override fun invoke() {
        callback?.onSuccess(PorteAccountManager.currentAccount)
    }
}
