/*
 * Gson fills a nullable token and URL from the "token" and "url" keys.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

internal data class CrossLoginTokenEntity(
    @SerializedName("token")
    val token: String?,
    @SerializedName("url")
    val url: String?
)
