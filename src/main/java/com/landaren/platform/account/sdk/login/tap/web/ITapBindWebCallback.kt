package com.landaren.platform.account.sdk.login.tap.web

/** Outcome of the phone-binding page after a TapTap login. */
interface ITapBindWebCallback {
    fun onSuccess()

    fun onFailed(errorCode: Int)

    fun onCancel(retCode: Int)
}
