package com.landaren.platform.account.sdk.callback

/** Result of a passport logout. */
interface ILogoutCallback {
    fun onSuccess()

    fun onFailed(code: Int, msg: String)
}
