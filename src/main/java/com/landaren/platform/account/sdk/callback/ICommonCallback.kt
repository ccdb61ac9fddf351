package com.landaren.platform.account.sdk.callback

/** Success or failure of a passport request that returns nothing. */
interface ICommonCallback {
    fun onSuccess()

    fun onFailed(code: Int, msg: String)
}
