package com.landaren.platform.account.sdk.callback

/** The refreshed token, or why it could not be had. */
interface IRefreshTokenCallback {
    fun onSuccess(token: String)

    fun onFailed(code: Int, msg: String)
}
