/*
 * Holds one purchase request, with Gson mapping each property to a snake_case JSON key, such as
 * gameProductId to product_id.
 */
package com.torvinor.module.pay.platform.api

import com.google.gson.annotations.SerializedName

/**
 * Only amount has no default and must be passed; notifyUrl alone is non-null, and data alone is a
 * var, so it can be changed after construction.
 */
data class PayBean(
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("product_id")
    val gameProductId: String? = "",
    @SerializedName("currency")
    val currency: String? = "",
    @SerializedName("product_name")
    val productName: String? = "",
    @SerializedName("product_desc")
    val productDesc: String? = "",
    @SerializedName("expend")
    val expend: String? = "",
    @SerializedName("notify_url")
    val notifyUrl: String = "",
    @SerializedName("price_tier")
    val priceTier: String? = "",
    @SerializedName("goods_plat")
    val goodsPlat: String? = "",
    @SerializedName("biz_meta")
    val bizMeta: String? = "",
    @SerializedName("data")
    var data: String? = "",
    @SerializedName("role_id")
    val roleId: String? = "",
    @SerializedName("region")
    val region: String? = "",
)
