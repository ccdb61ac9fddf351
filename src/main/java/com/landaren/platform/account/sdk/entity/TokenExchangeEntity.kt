package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName
import com.landaren.platform.account.sdk.bean.Account

/** The token of another game exchanged into this game, with the account it belongs to. */
data class TokenExchangeEntity(
    @SerializedName("token")
    val tokenEntity: TokenEntity?,
    @SerializedName("user_info")
    val userInfoEntity: UserInfoEntity?
) {
    /** The account the exchanged token logs in. */
    fun toAccount(): Account {
        val account = Account(tokenStr = tokenEntity?.tokenStr, tokenType = tokenEntity?.tokenType ?: 0)
        account.update(null, null, null, userInfoEntity)
        return account
    }
}
