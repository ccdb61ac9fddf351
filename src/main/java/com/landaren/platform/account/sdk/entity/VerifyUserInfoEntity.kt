package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

/**
 * 验证码用户数据
 */
data class VerifyUserInfoEntity(
    @SerializedName("user_info")
    val userInfoEntity: UserInfoEntity?,
    @SerializedName("realname_info")
    val realNameInfoEntity: RealNameInfoEntity?,
    @SerializedName("need_realperson")
    val needRealPerson: Boolean?
)
