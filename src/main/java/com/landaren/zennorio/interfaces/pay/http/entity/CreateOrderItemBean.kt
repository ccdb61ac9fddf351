/*
 * Holds one order item, with a type string in goodType that decides three results: a localized
 * purchase-success text, an integer tracking id and whether the item counts as a game good. All
 * three read only goodType. They share no other state and may be called in any order. The success
 * text is a localized template filled with the brand text colour as a hex string and then rendered
 * as HTML.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.interfaces.R
import app.language2.MultiLanguageManager
import app.context.fromHtmlString as html
import app.util.getColorCompat

@Keep
data class CreateOrderItemBean(
    /** 金额 */
    var amount: Float = 0f,

    /** 商品名 */
    var productName: String = "",

    /** 商品 id */
    var productId: String = "",

    /** 商品描述 */
    var productDesc: String = "",

    /** 阶梯费率 */
    var priceTier: String = "",

    // 枚举值，针对一些不同类型的商品做区分处理。
    var goodType: String = "ITEM_TYPE_UNKNOWN",

    /** 商品数量 */
    var goodsCount: Long = 0L,

    var symbol: String = "",

    var country: String = "",

    var currency: String = ""
) {
    /**
     * 构建游戏内物品购买成功的文案
     */
    fun getGameGoodsPayFinishTips(): CharSequence {
        // The colour is resolved from the application context on every call, even when goodType
        // falls to the else branch and the colour goes unused.
        val themeColorStr = getApplication().getColorCompat(R.color.text_brand_1).colorToHex()
        // The discount small and large BP types reuse the plain small and large BP texts, while
        // the UGC types have their own keys. Types with no branch, such as ITEM_TYPE_COIN,
        // ITEM_TYPE_PLAY_CARD or an unknown value, give an empty text.
        return when(goodType) {
            "ITEM_TYPE_MONTH_CARD" ->
                MultiLanguageManager.getString("notification_dialog_buy_month_card_tips", themeColorStr).html()
            "ITEM_TYPE_GACHA_PACK" ->
                MultiLanguageManager.getString("notification_dialog_buy_gacha_pack_tips", themeColorStr).html()
            "ITEM_TYPE_DISCOUNT_PACK" ->
                MultiLanguageManager.getString("notification_dialog_buy_discount_pack_tips", themeColorStr).html()
            "ITEM_TYPE_AVATAR_SUPPLY_PACK" ->
                MultiLanguageManager.getString("notification_dialog_buy_avatar_supply_pack_tips", themeColorStr).html()
            "ITEM_TYPE_CRYSTAL" ->
                MultiLanguageManager.getString("notification_dialog_buy_crystal_tips", themeColorStr).html()
            "ITEM_TYPE_UGC_CRYSTAL" ->
                MultiLanguageManager.getString("notification_dialog_buy_ugc_crystal_tips", themeColorStr).html()
            "ITEM_TYPE_SMALL_BP",
            "ITEM_TYPE_DISCOUNT_SMALL_BP" ->
                MultiLanguageManager.getString("notification_dialog_buy_small_bp_tips", themeColorStr).html()
            "ITEM_TYPE_UGC_SMALL_BP" ->
                MultiLanguageManager.getString("notification_dialog_buy_ugc_small_bp_tips", themeColorStr).html()
            "ITEM_TYPE_LARGE_BP",
            "ITEM_TYPE_DISCOUNT_LARGE_BP" ->
                MultiLanguageManager.getString("notification_dialog_buy_large_bp_tips", themeColorStr).html()
            "ITEM_TYPE_UGC_LARGE_BP" ->
                MultiLanguageManager.getString("notification_dialog_buy_ugc_large_bp_tips", themeColorStr).html()
            "ITEM_TYPE_UGC_UPGRADE_BP" ->
                MultiLanguageManager.getString("notification_dialog_buy_ugc_upgrade_bp_tips", themeColorStr).html()
            "ITEM_TYPE_UPGRADE_BP" ->
                MultiLanguageManager.getString("notification_dialog_buy_upgrade_bp_tips", themeColorStr).html()
            else -> ""
        }
    }

    fun getTrackCoinId(): Int {
        // The regular and discount BP types share 10 and the UGC BP types share 17. Because
        // ITEM_TYPE_COIN and any unmatched type both give 1, an unknown type cannot be told apart
        // from a coin by its id.
        return when (goodType) {
            "ITEM_TYPE_LARGE_BP" -> 10
            "ITEM_TYPE_UGC_LARGE_BP" -> 17
            "ITEM_TYPE_SMALL_BP" -> 10
            "ITEM_TYPE_UGC_SMALL_BP" -> 17
            "ITEM_TYPE_UPGRADE_BP" -> 10
            "ITEM_TYPE_UGC_UPGRADE_BP" -> 17
            "ITEM_TYPE_DISCOUNT_LARGE_BP" -> 10
            "ITEM_TYPE_DISCOUNT_SMALL_BP" -> 10
            "ITEM_TYPE_DISCOUNT_PACK" -> 13
            "ITEM_TYPE_AVATAR_SUPPLY_PACK" -> 14
            "ITEM_TYPE_MONTH_CARD" -> 11
            "ITEM_TYPE_UGC_CRYSTAL" -> 16
            "ITEM_TYPE_CRYSTAL" -> 12
            "ITEM_TYPE_GACHA_PACK" -> 15
            "ITEM_TYPE_COIN" -> 1
            "ITEM_TYPE_PLAY_CARD" -> 4
            else -> 1
        }
    }

    /**
     * 判断商品是否为游戏内商品
     * return true 为游戏内商品
     */
    fun isGameGoods(): Boolean {
        // These are the same 14 types that give a non-empty text in getGameGoodsPayFinishTips.
        // ITEM_TYPE_COIN and ITEM_TYPE_PLAY_CARD have tracking ids but return false, and matching
        // is exact and case-sensitive.
        return listOf(
            "ITEM_TYPE_LARGE_BP",
            "ITEM_TYPE_UPGRADE_BP",
            "ITEM_TYPE_SMALL_BP",
            "ITEM_TYPE_MONTH_CARD",
            "ITEM_TYPE_CRYSTAL",
            "ITEM_TYPE_DISCOUNT_PACK",
            "ITEM_TYPE_AVATAR_SUPPLY_PACK",
            "ITEM_TYPE_GACHA_PACK",
            "ITEM_TYPE_UGC_LARGE_BP",
            "ITEM_TYPE_UGC_SMALL_BP",
            "ITEM_TYPE_UGC_UPGRADE_BP",
            "ITEM_TYPE_DISCOUNT_LARGE_BP",
            "ITEM_TYPE_DISCOUNT_SMALL_BP",
            "ITEM_TYPE_UGC_CRYSTAL",
        ).contains(goodType)
    }
}
