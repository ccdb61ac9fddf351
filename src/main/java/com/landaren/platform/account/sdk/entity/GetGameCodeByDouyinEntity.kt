/*
 * Gson fills the nullable game code and two open ids from the annotated keys, which differ from
 * the property names.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

internal data class GetGameCodeByDouyinEntity(
    @SerializedName("game_code")
    val gameCode: String?,
    @SerializedName("oauth_douyin_open_id")
    val mihoyoOpenId: String?,
    @SerializedName("douyin_sdk_open_id")
    val douyinOpenId: String?
)
