/*
 * Gson model pairing a country with a currency and an optional price tier version; absent JSON
 * keys leave empty strings or null.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CurrencyAndCountryEntity {

    @Expose
    @SerializedName("country")
    var country: String = ""

    @Expose
    @SerializedName("currency")
    var currency: String = ""

    @Expose
    @SerializedName("price_tier_version")
    var priceTierVersion: Int? = null
}
