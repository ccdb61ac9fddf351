/*
 * Holds a parsed token reply: a Long token with integer duration and expire fields.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("expire")
    val expire: Int,
    @SerializedName("token")
    val token: Long,
)
