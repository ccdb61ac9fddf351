/*
 * Gson model of a price-tier table: a version and suggested currency, plus tiers whose prices are
 * listed per country with symbol and currency.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TierEntity {

    @Expose
    @SerializedName("price_tier_version")
    var priceTierVersion: Int? = null

    @Expose
    @SerializedName("suggest_currency")
    var suggestCurrency: String = ""

    var tiers: List<TierItem>? = null

    class TierItem {
        @Expose
        @SerializedName("tier_id")
        var tierId: String = ""

        @Expose
        @SerializedName("t_price")
        var tierPrice: List<PriceItem>? = null
    }

    class PriceItem {
        var symbol: String? = ""
        var country: String? = ""
        var currency: String? = ""
        var price: String? = null
    }
}
