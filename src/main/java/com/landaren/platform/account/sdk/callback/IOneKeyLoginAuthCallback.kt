package com.landaren.platform.account.sdk.callback

/** The carrier's one-key login token, or why none could be had. */
interface IOneKeyLoginAuthCallback {
    fun onSuccess(flashToken: String)

    fun onFailed(code: Int, msg: String)
}
