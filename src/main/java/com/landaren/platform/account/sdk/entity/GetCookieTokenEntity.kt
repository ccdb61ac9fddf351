/*
 * Gson fills a nullable cookie token and a nullable integer uid from the "cookie_token" and "uid"
 * keys.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

internal data class GetCookieTokenEntity(
    @SerializedName("cookie_token")
    val cookieToken: String?,
    @SerializedName("uid")
    val uid: Int?
)
