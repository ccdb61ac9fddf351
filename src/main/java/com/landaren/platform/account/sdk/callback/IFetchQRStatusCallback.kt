package com.landaren.platform.account.sdk.callback

import com.landaren.platform.account.sdk.login.qr.ScanQRLoginEntity

/** State of a scanned login QR code. */
interface IFetchQRStatusCallback {
    fun onSuccess(retUrl: String, response: ScanQRLoginEntity)

    fun onFailed(code: Int, msg: String)
}
