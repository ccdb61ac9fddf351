/*
 * Describes one linked third-party identity; Gson fills each nullable field from the JSON key in
 * its annotation.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

data class LinkEntity(
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("thirdparty")
    val thirdparty: String?,
    @SerializedName("union_id")
    val unionId: String?,
)
