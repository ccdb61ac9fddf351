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
     * Either field alone decides success: retcode 0 or code 200.
     */
    val isSuccess: Boolean
        get() = retCode == RET_SUCCESS || code == SUCCESS

    /**
     * Prefers message over msg; an empty string when both are null.
     */
    fun message() = message ?: describe ?: ""

    companion object {
        const val SUCCESS = 200
        const val RET_SUCCESS = 0
    }
}
