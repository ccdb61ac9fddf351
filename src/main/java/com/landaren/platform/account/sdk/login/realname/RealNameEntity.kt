/*
 * Gson-mapped result of binding a real name, holding token, user info, login ticket and the
 * need_realperson flag, all nullable for absent keys.
 */
package com.landaren.platform.account.sdk.login.realname

import com.google.gson.annotations.SerializedName
import com.landaren.platform.account.sdk.entity.TokenEntity
import com.landaren.platform.account.sdk.entity.UserInfoEntity

data class RealNameEntity(
    @SerializedName("token") val tokenEntity: TokenEntity?,
    @SerializedName("user_info") val userInfoEntity: UserInfoEntity?,
    @SerializedName("login_ticket") val loginTicket: String?,
    @SerializedName("need_realperson") val needRealPerson: Boolean?
)
