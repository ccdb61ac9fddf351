/*
 * Maps the real-name check from JSON. The required flag is non-nullable, while the action type and
 * ticket may be null.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

data class RealNameInfoEntity(
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("action_type")
    val actionType: String?,
    @SerializedName("action_ticket")
    val actionTicket: String?
)
