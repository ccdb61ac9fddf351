package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

/**
 * @Desc "获取action_ticket 实体类"
 */
internal data class ActionTicketEntity(
    @SerializedName("action_ticket")
    val actionTicket: String?,
    @SerializedName("user_info")
    val userInfoEntity: UserInfoEntity?,
    @SerializedName("verify_info")
    val verifyInfoEntity: Any?
)
