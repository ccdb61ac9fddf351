/*
 * Create-order response mapped from snake_case JSON: order numbers, product id, method, url, a
 * params string and pay ability. Every field is non-null, and channelOrderNo is read as a Boolean.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

data class RemoteEntryCreateOrder(
    @SerializedName("channel_order_no")
    val channelOrderNo: Boolean,
    @SerializedName("method")
    val method: String,
    @SerializedName("order_no")
    val orderNo: String,
    @SerializedName("params")
    val params: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("pay_ability")
    val payAbility: String,
)
