/*
 * Wraps an optional list of PayPlat options read from the pay_plats key.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

data class QRPayInfo(
    @SerializedName("pay_plats")
    val qrCodePayInfoLists: List<PayPlat>?,
)
