/*
 * Does exactly what LoginSwitchSaveAction does. The given account is saved first and only then
 * passed to onSuccess, so the callback never gets an unsaved account.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginSwitchSaveAgainAction(
    private val account: Account,
    private val callback: ILoginCallback?
) : () -> Unit {
    override fun invoke() {
        PorteAccountManager.saveAccount(account)
        callback?.onSuccess(account)
    }
}
