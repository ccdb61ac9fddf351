package com.landaren.platform.account.sdk.callback

/** The forgot-password page finished (with the data it reports) or was closed. */
interface ILoginFindPasswordCallback {
    fun onSuccess(data: String?)

    fun onClosed()
}
