/*
 * Holds the response to exchanging an old token, filled by Gson from the snake_case key named in
 * each annotation, and turns it into the SDK's Account model.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName
import com.landaren.platform.account.sdk.bean.Account

internal data class GetTokenByOldTokenEntity(
    @SerializedName("token")
    val tokenEntity: TokenEntity?,
    @SerializedName("user_info")
    val userInfoEntity: UserInfoEntity?,
    @SerializedName("realname_info")
    val realNameInfoEntity: RealNameInfoEntity?,
    @SerializedName("need_realperson")
    val needRealPerson: Boolean?,
){
    /**
     * Absent user info or token leaves those Account fields null; email counts as verified only
     * when isEmailVerify() returns exactly 1, tokenType falls back to 0 and needRealPerson to
     * false.
     */
    fun toAccount(): Account {
        return Account(
            aid = userInfoEntity?.aid?.toString(),
            mid = userInfoEntity?.mid,
            accountName = userInfoEntity?.accountName,
            areaCode = userInfoEntity?.areaCode,
            mobile = userInfoEntity?.mobile,
            safeAreaCode = userInfoEntity?.safeAreaCode,
            safeMobile = userInfoEntity?.safeMobile,
            email = userInfoEntity?.email,
            isEmailVerify = userInfoEntity?.isEmailVerify() == 1,

            tokenStr = tokenEntity?.tokenStr,
            tokenType = tokenEntity?.tokenType ?: 0,

            realName = userInfoEntity?.realname,
            identityCode = userInfoEntity?.identityCode,
            needRealPerson = needRealPerson ?: false
        )
    }
}
