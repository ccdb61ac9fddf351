package com.landaren.sdk.payplatform.caller

/**
 * Result of one Lasion.startPay call, delivered once when the cashier finishes.
 */
interface LasionCallBack {

    /** The order was paid. */
    fun onSuccess()

    /** The payment did not complete; [code] tells why (a cancel is a failure code too). */
    fun onFailed(code: Int, msg: String)
}
