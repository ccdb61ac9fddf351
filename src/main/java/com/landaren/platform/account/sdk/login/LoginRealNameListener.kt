/*
 * Reacts to the real-name dialog during login. Cancelling ends the login as a cancel with code
 * -20038. Confirming submits the entered name and identity through Porte.realName with the action
 * ticket.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.ui.IPorteRealNameEventListener

internal class LoginRealNameListener(
    private val loginCallback: ILoginCallback?,
    private val actionTicket: String?,
    private val successAction: () -> Unit
) : IPorteRealNameEventListener {
    override fun onCancel() {
        loginCallback?.onCancel(-20038)
    }

    override fun onConfirm(name: String, identity: String, callback: ICommonCallback?) {
        Porte.realName(
            name, identity,
            LoginRealNameConfirmCallback(successAction, callback),
            actionTicket
        )
    }
}
