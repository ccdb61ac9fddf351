package com.landaren.sdk.payplatform.network

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every cashier server reply: retcode 0 means the call succeeded and data holds the
 * result.
 */
data class RemoteResponse<T>(
    @SerializedName("retcode")
    val retCode: Int = -1,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = retCode == 0
}
