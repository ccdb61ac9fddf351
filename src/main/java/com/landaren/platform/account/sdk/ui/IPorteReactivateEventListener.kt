package com.landaren.platform.account.sdk.ui

/**
 * The reactivate dialog's answer: cancel, or confirm with an action the SDK calls once the
 * reactivation request has ended (true when the login went on).
 */
interface IPorteReactivateEventListener {
    fun onCancel()

    fun onConfirm(closeAction: ((loginSuccess: Boolean) -> Unit)?)
}
