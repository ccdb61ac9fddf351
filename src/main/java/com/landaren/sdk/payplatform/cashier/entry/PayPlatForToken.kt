/*
 * Platform and pay type pair, whose virtualPayType falls back to virtual_dqr_pay when the caller
 * omits it.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

data class PayPlatForToken(
    @SerializedName("pay_plat")
    val payPlat: String,
    @SerializedName("pay_type")
    val payType: String,
    @SerializedName("virtual_pay_type")
    val virtualPayType: String = "virtual_dqr_pay",
)
