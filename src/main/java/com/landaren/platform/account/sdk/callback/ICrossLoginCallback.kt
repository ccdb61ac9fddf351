package com.landaren.platform.account.sdk.callback

/** A cross-login token made from the game token. */
interface ICrossLoginCallback {
    fun onSuccess(token: String?)

    fun onFailed(code: Int, msg: String)
}
