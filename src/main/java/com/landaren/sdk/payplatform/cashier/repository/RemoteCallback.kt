package com.landaren.sdk.payplatform.cashier.repository

/**
 * Result of one cashier server call; exactly one of the two methods is called.
 */
interface RemoteCallback<T> {

    fun onSuccess(result: T)

    /** [code] is the server's retcode, an HTTP status or a local 6xxx/7xxx code. */
    fun onFailed(code: Int, msg: String?)
}
