/*
 * Gson-mapped promotion details for a payment channel: display text, pre-consult id and operation
 * info. Each is nullable and defaults to an empty string.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

data class ChannelPromotion(
    @SerializedName("display_text")
    val displayText: String? = "",
    @SerializedName("pre_consult_id")
    val consultId: String? = "",
    @SerializedName("channel_operation_info")
    val operationInfo: String? = "",
)
