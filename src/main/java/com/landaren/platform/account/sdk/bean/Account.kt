package com.landaren.platform.account.sdk.bean

import com.landaren.platform.account.sdk.entity.TokenEntity
import com.landaren.platform.account.sdk.entity.UserInfoEntity

/**
 * A passport account as the SDK keeps it: who it is (aid, mid, names, phone, email), its token,
 * and how and when it logged in. Stored as JSON in the account database, keyed by mid.
 */
data class Account(
    var aid: String? = null,
    var mid: String? = null,
    var accountName: String? = null,
    var areaCode: String? = null,
    var mobile: String? = null,
    var safeAreaCode: String? = null,
    var safeMobile: String? = null,
    var email: String? = null,
    var isEmailVerify: Boolean = false,
    var tokenStr: String? = null,
    var tokenType: Int = 0,
    var loginTicket: String? = null,
    var realName: String? = null,
    var identityCode: String? = null,
    var needRealPerson: Boolean = false
) {
    /** How the account logged in (a LoginType value). */
    var loginType: Int = 0

    /** The account type the server gave at login. */
    var accountType: Int = 0

    var nickName: String? = null

    /** When it last logged in, in milliseconds. */
    var loginTime: Long = 0

    /** The web cookie token, once fetched. */
    var cookieToken: String? = null

    /** The identity number on record. */
    val identity: String?
        get() = identityCode

    /**
     * Takes what a later answer brings: the real-person flag, a new login ticket, a new token and
     * fresher user info. Null arguments leave the field as it is.
     */
    fun update(
        needRealPerson: Boolean?,
        loginTicket: String? = null,
        newToken: TokenEntity? = null,
        userInfo: UserInfoEntity? = null
    ) {
        needRealPerson?.let { this.needRealPerson = it }
        loginTicket?.let { this.loginTicket = it }
        newToken?.let {
            it.tokenStr?.let { token -> tokenStr = token }
            it.tokenType?.let { type -> tokenType = type }
        }
        userInfo?.let {
            it.aid?.let { value -> aid = value.toString() }
            it.mid?.let { value -> mid = value }
            accountName = it.accountName ?: accountName
            areaCode = it.areaCode ?: areaCode
            mobile = it.mobile ?: mobile
            safeAreaCode = it.safeAreaCode ?: safeAreaCode
            safeMobile = it.safeMobile ?: safeMobile
            email = it.email ?: email
            isEmailVerify = it.isEmailVerify() == 1
            realName = it.realname ?: realName
            identityCode = it.identityCode ?: identityCode
        }
    }

    /** As the other update, for answers that bring no login ticket. */
    fun update(needRealPerson: Boolean?, tokenEntity: TokenEntity?, userInfoEntity: UserInfoEntity?) {
        update(needRealPerson, null, tokenEntity, userInfoEntity)
    }
}
