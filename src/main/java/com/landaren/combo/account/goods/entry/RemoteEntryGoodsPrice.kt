/*
 * Holds one price read from JSON, with every field nullable, so callers must handle a missing
 * amount, currency or display text.
 */
package com.landaren.combo.account.goods.entry

import com.google.gson.annotations.SerializedName

/**
 * The amount is kept as a raw string, alongside a separate integer amount_decimal and ready-made
 * display strings.
 */
data class RemoteEntryGoodsPrice(
    @SerializedName("amount") val amount: String?,
    @SerializedName("amount_decimal") val amountDecimal: Int?,
    @SerializedName("amount_display") val amountDisplay: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    @SerializedName("tier") val tier: String?,
    @SerializedName("original_amount_display") val originalAmountDisplay: String?
)
