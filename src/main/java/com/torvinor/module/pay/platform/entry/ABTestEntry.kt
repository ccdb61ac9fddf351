package com.torvinor.module.pay.platform.entry

import com.google.gson.annotations.SerializedName

/**
 * One experiment's answer for the cashier: which scene it is ([configId]) and the values it gives
 * (the cashier type and id, whether other pay ways fold, marketing is off, the web cashier loads
 * ahead).
 */
data class ABTestEntry(
    @SerializedName("config_id") val configId: String? = null,
    val configs: Configs? = null
) {
    data class Configs(
        @SerializedName("card_type") val cardType: String? = null,
        @SerializedName("cashier_id") val cashierId: String? = null,
        @SerializedName("fold_other") val foldOther: Boolean? = null,
        @SerializedName("disable_market") val disableMarket: Boolean? = null,
        @SerializedName("cashier_preload") val cashierPreload: Boolean? = null
    )
}
