/*
 * Generic Gson envelope for server replies, holding two status codes, two optional message texts
 * and a nullable typed payload.
 */
package com.landaren.combo.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @Expose @SerializedName("retcode") val retCode: Int,
    @Expose @SerializedName("code") val code: Int,
    @Expose @SerializedName("msg") private val describe: String?,
    @Expose @SerializedName("message") private val message: String?,
    @Expose @SerializedName("data") val data: T?,
) {
    /**
     * Success is code 200, or retcode 0 when no code is given.
     */
    val isSuccess: Boolean
        get() = code == SUCCESS || (code == 0 && retCode == RET_SUCCESS)

    /**
     * Prefers "message" over "msg" and returns an empty string when both are absent.
     */
    fun message() = message ?: describe ?: ""

    companion object {
        const val SUCCESS = 200
        const val RET_SUCCESS = 0
    }
}
