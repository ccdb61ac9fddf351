package com.landaren.telsalia.pay.module

/**
 * Result of re-checking a good before payment: still on sale (with its fresh data), changed or
 * gone, or the check failed.
 */
interface CheckGameGoodsCallback {
    fun onSucceed(newGoodData: Any)

    fun onChange()

    fun onFailed()
}
