/*
 * Maps reactivation details from JSON. Only required is non-nullable, and deleteAfterDays arrives
 * as a string rather than a number.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

data class ReactivateInfoEntity(
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("ticket")
    val ticket: String?,
    @SerializedName("deleting_biz_account")
    val deletingBizAccount: Boolean?,
    @SerializedName("reactivate_biz")
    val reactivateBiz: String?,
    @SerializedName("delete_after_days")
    val deleteAfterDays: String?
)
