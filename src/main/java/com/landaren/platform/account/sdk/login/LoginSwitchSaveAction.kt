/*
 * Completes a switch with a known account. It saves the account through PorteAccountManager first
 * and then passes that same instance to onSuccess.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginSwitchSaveAction(
    private val account: Account,
    private val callback: ILoginCallback?
) : () -> Unit {
    override fun invoke() {
        PorteAccountManager.saveAccount(account)
        callback?.onSuccess(account)
    }
}
