/*
 * Gson response model with a message and two integer statuses; status reads JSON key status_new.
 */
package com.landaren.zennorio.commonlib.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WalletStatus(
    val msg: String,

    @SerializedName("status_new")
    val status: Int,
    val total_time_status: Int,

)
