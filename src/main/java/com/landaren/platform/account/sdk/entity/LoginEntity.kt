/*
 * Holds the login response, filled by Gson from the snake_case key in each annotation, and
 * converts it into an Account. Besides token and user info it carries tickets plus reactivation,
 * real-name and pending-deletion fields; toAccount copies only the token, loginTicket, user info
 * and needRealPerson, so callers needing the rest read them from this object.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName
import com.landaren.platform.account.sdk.bean.Account

/**
 * tokenEntity and loginTicket are var, so they can be replaced before toAccount reads them.
 */
internal data class LoginEntity(
    @SerializedName("token")
    var tokenEntity: TokenEntity?,
    @SerializedName("user_info")
    val userInfoEntity: UserInfoEntity?,
    @SerializedName("login_ticket")
    var loginTicket: String?,
    @SerializedName("reactivate_info")
    val reactivateInfoEntity: ReactivateInfoEntity?,
    @SerializedName("realname_info")
    val realNameInfoEntity: RealNameInfoEntity?,
    @SerializedName("need_realperson")
    val needRealPerson: Boolean?,
    @SerializedName("ticket")
    val ticket: String?,
    @SerializedName("deleting_biz_account")
    val deletingBizAccount: Boolean?,
    @SerializedName("reactivate_biz")
    val reactivateBiz: String?,
    @SerializedName("delete_after_days")
    val deleteAfterDays: String?
) {

    /**
     * Same mapping and defaults as the old-token exchange, plus loginTicket passed through
     * unchanged, null included.
     */
    fun toAccount() : Account {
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
            loginTicket = loginTicket,

            realName = userInfoEntity?.realname,
            identityCode = userInfoEntity?.identityCode,
            needRealPerson = needRealPerson ?: false
        )
    }
}
