/*
 * Maps a login verification response through Gson. Each of the four fields is nullable, so any
 * part may be missing from the response.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

data class LoginVerifyEntity(
    @SerializedName("user_info")
    val userInfoEntity: UserInfoEntity?,
    @SerializedName("realname_info")
    val realNameInfoEntity: RealNameInfoEntity?,
    @SerializedName("need_realperson")
    val needRealPerson: Boolean?,
    @SerializedName("new_token")
    val newToken: TokenEntity?
)
