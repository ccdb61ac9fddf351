package com.landaren.platform.account.sdk.callback

/** Result of confirming a QR login on this device. */
interface IQRLoginCallback {
    fun onSuccess()

    fun onFailed(code: Int, msg: String)

    fun onCancel(code: Int)
}
