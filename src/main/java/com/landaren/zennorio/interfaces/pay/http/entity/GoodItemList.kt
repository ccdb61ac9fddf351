/*
 * Turns a goods response into the payment screen's display bean by matching each item's tier id
 * against a price-tier table. Only the first price entry of a matched tier is used, and it is
 * divided by 100. Items from `items` are copied into new PayItemBean objects, while
 * `game_items_v2` entries are updated in place and kept. In both lists, items left with a zero
 * price are dropped. The response's header fields are then copied into the returned PayGoodsBean.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import android.content.Context
import androidx.annotation.Keep
import app.language2.MultiLanguageManager

/**
 *  商品数据
 */
@Keep
data class GoodItemList(
    val items: List<GoodItem>?,
    val uid: String,
    val game_region: String,
    val game_items_v2: List<GameGoodItem>?,
    val gift_limit: Int,
    val gifted_amount: Int,
    val activity_duration_sec: Long // 限时倒计时
) {

    /**
     *  商品转换成展示数据，没有匹配到价格的商品会被跳过
     */
    fun toItemBean(context: Context, tier: TierEntity?, localExchangeRate: Int): PayGoodsBean? {
        // Without a tier table nothing can be priced, so no bean is returned at all.
        val priceTierEntity = tier ?: return null
        val list: MutableList<PayItemBean> = mutableListOf()
        this.items?.forEach {
            PayItemBean().apply payItem@{
                // Every tier is scanned with no early exit, so if two tiers share an id the later
                // one wins. A price of 1999 becomes 19.99, and a null price throws.
                for (i in priceTierEntity.tiers ?: listOf()) {
                    if (i.tierId == it.tier && i.tierPrice != null && (i.tierPrice?.size
                            ?: 0) >= 1
                    ) {
                        payPrice = i.tierPrice!![0].price!!.toFloat() / 100 // 单位是分，除以100
                        priceSymbol = i.tierPrice!![0].symbol ?: ""
                        priceCountry = i.tierPrice!![0].country ?: ""
                        priceCurrency = i.tierPrice!![0].currency ?: ""
                    }
                    if (i.tierId == it.originalTier && i.tierPrice != null && (i.tierPrice?.size
                            ?: 0) >= 1
                    ) {
                        originalPrice = i.tierPrice!![0].price!!.toFloat() / 100
                    }
                }

                // A payPrice still equal to 0 means no tier matched or the price was zero;
                // return@forEach skips only this item.
                if (payPrice == 0f) {
                    return@forEach
                }
                goodType = it.type
                purchaseLimitNum = it.purchaseLimitNum
                unit = it.amount// 商品数量
                purchaseRemainingSec =
                    it.purchaseRemainingSec// 多长时间后重置限购
                itemTags = it.itemTags
                queueGuide = it.queueGuide
                // Play cards show a unit price, so 30.0 over a unit of 30 gives the symbol plus
                // "1.0". A unit of 0 shows 0 instead of dividing.
                if (goodType == "ITEM_TYPE_PLAY_CARD") {
                    val price = if (unit == 0L) 0f else payPrice / unit// 显示单价
                    val value = String.format("%s%.1f", priceSymbol, price)
                    bottomNotice =
                        MultiLanguageManager.formatString("pay_card_price_per_day_new", value)
                } else {
                    // A coin label and an exchange rate are set only when the rate is positive;
                    // otherwise the notice is empty and exchange is left unchanged.
                    bottomNotice =
                        if (localExchangeRate <= 0) "" else MultiLanguageManager.formatString(
                            "pay_item_name_cloud_coin",
                            unit
                        )
                    exchange = localExchangeRate
                }

                productData = CreateOrderItemBean().apply {
                    amount = payPrice
                    productName = it.name// 游戏内道具名
                    productId = it.itemId// 游戏内道具ID
                    productDesc = ""
                    priceTier = it.tier
                    // The label is needed because CreateOrderItemBean has its own goodType, which
                    // a bare name would resolve to.
                    goodType = this@payItem.goodType
                    goodsCount = unit// 商品数量或者月卡时长
                    symbol = priceSymbol
                    country = priceCountry
                    currency = priceCurrency
                }
                list.add(this)
            }
        }

        // These are the response's own objects, so the price fields and productData written below
        // stay on them, even on skipped entries.
        val gameGoodsItemList = mutableListOf<GameGoodItem>()
        this.game_items_v2?.forEach {
            for (i in priceTierEntity.tiers ?: listOf()) {
                if (i.tierId == it.tier && i.tierPrice != null && (i.tierPrice?.size
                        ?: 0) >= 1
                ) {
                    it.payPrice = i.tierPrice!![0].price!!.toFloat() / 100 // 单位是分，除以100
                    it.priceSymbol = i.tierPrice!![0].symbol ?: ""
                    it.priceCountry = i.tierPrice!![0].country ?: ""
                    it.priceCurrency = i.tierPrice!![0].currency ?: ""
                }
                if (i.tierId == it.originalTier && i.tierPrice != null && (i.tierPrice?.size
                        ?: 0) >= 1
                ) {
                    it.originalPrice = i.tierPrice!![0].price!!.toFloat() / 100
                }
            }

            // Null means no tier matched and 0 means a zero price; either way the entry is left
            // out.
            if (it.payPrice == null || it.payPrice == 0f) {
                return@forEach
            }

            it.productData = CreateOrderItemBean().apply {
                amount = it.payPrice ?: 0f
                productName = it.name // 游戏内道具名
                productId = it.itemId // 游戏内道具ID
                productDesc = ""
                priceTier = it.tier // 价格档位
                goodType = it.type // 商品类型
                // These goods are always ordered one at a time, unlike the unit count used above.
                goodsCount = 1// 商品数量或者月卡时长
                symbol = it.priceSymbol ?: ""
                country = it.priceCountry ?: ""
                currency = it.priceCurrency ?: ""
            }

            gameGoodsItemList.add(it)
        }

        return PayGoodsBean().apply {
            payItemBeanList = list
            gameGoodsItemListV2 = gameGoodsItemList
            uid = this@GoodItemList.uid
            gameRegion = this@GoodItemList.game_region
            giftLimit = this@GoodItemList.gift_limit
            giftedAmount = this@GoodItemList.gifted_amount
            activityDurationSec = this@GoodItemList.activity_duration_sec
        }
    }


}
