package com.landaRen.support.http

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the SDK's API answers: retcode 0 is success, [toast] is the text the server
 * gives to show, and [data] the answer itself.
 */
data class BaseResponse<T>(
    @SerializedName("retcode") val retCode: Int,
    @SerializedName("message") val toast: String?,
    @SerializedName("data") val data: T,
) {
    fun isSuccess(): Boolean = retCode == 0
}
