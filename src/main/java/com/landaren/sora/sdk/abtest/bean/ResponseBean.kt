package com.landaren.sora.sdk.abtest.bean

import com.google.gson.annotations.SerializedName

/**
 * Reply of the experiment-list request; retcode 0 is success.
 */
class ResponseBean(
    @SerializedName("retcode") val retcode: Int = -1,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: ArrayList<AbTestBean> = arrayListOf()
) {
    fun isSuccess(): Boolean = retcode == 0
}
