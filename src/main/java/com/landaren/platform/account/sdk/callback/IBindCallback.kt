package com.landaren.platform.account.sdk.callback

/** Result of a binding page (phone, email). */
interface IBindCallback {
    fun onSuccess()

    fun onFailed(code: Int, msg: String)

    fun onCancel(code: Int)
}
