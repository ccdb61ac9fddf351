/*
 * Tells the callback that the user cancelled the account-unlock step of password login, using
 * fixed code -20082.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginByPasswordLockCancel(
    private val callback: ILoginCallback?
) : Function0<Unit> {
    override fun invoke() {
        callback?.onCancel(-20082)
    }
}
