package com.landaren.sdk.payplatform.cashier.repository

interface IThirdPayCallBack {

    /**
     * Only failure requires an order number; result may be left out and then is null.
     */
    fun onFailed(
        orderNo: String,
        code: String?,
        msg: String?,
        result: String? = null,
    )

    fun onSuccess(
        orderNo: String?,
        result: String?,
    )

    fun onCancel(
        orderNo: String?,
        result: String?,
    )
}
