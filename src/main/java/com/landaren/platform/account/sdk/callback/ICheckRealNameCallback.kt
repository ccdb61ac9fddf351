package com.landaren.platform.account.sdk.callback

/** Progress and result of the real-name check: started, done, cancelled by the user, or failed. */
interface ICheckRealNameCallback {
    fun onStart()

    fun onSuccess()

    fun onCancel()

    fun onFailed(code: Int, msg: String)
}
