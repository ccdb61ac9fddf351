package com.landaren.platform.account.sdk.ui

/** Outcome of a behaviour check (captcha) with its action and how long it took. */
interface IPorteGeeVerifyEventListener {
    fun onSuccess(actionType: String, duration: String)

    fun onFailed(actionType: String, duration: String)

    fun onCancel(actionType: String, duration: String)
}
