package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

/** A token the passport issued and its kind (see TokenType). */
data class TokenEntity(
    @SerializedName("token")
    val tokenStr: String?,
    @SerializedName("token_type")
    val tokenType: Int?
)
