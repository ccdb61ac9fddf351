package com.landaren.sdk.payplatform.cashier.repository

interface IThirdPayCallBack {

    /**
     * Only failure requires a fail type (FailType.value); data may be left out and then is null.
     */
    fun onFailed(
        failType: String,
        code: String?,
        msg: String?,
        data: String? = null,
    )

    fun onSuccess(
        msg: String?,
        data: String?,
    )

    fun onCancel(
        msg: String?,
        data: String?,
    )
}
