/*
 * Holds one purchasable game item that Gson parses from JSON, mapping snake_case keys through
 * SerializedName; the price and order fields are var, so they can be set after parsing, and
 * canPurchase decides whether buying is allowed from the status string.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 套餐商品数据
 */
@Keep
data class GameGoodItem(

    @SerializedName("item_id")
    val itemId: String,

    val name : String,

    val type : String,

    val tier: String,

    @SerializedName("original_item_id")
    val originalItemId : String,

    @SerializedName("original_tier")
    val originalTier: String,

    val sequence: String,

    val status: String,

    @SerializedName("item_tags")
    val itemTags: List<GameGoodItemTag>?,

    val style: String,

    @SerializedName("queue_guide")
    val queueGuide: QueueGuide?,

    var payPrice: Float?,

    var priceSymbol: String?,

    var priceCurrency: String?,

    var priceCountry: String?,

    var productData: CreateOrderItemBean? = null,
    /**
     * 商品原价
     */
    var originalPrice: Float = 0f
){
    /**
     * Only the two exact status values below allow purchase; any other string, including an
     * unknown or differently cased one, returns false.
     */
    fun canPurchase(): Boolean {
        return status == "GAME_ITEM_STATUS_NORMAL" || status == "GAME_ITEM_STATUS_DISCOUNT"
    }
}
