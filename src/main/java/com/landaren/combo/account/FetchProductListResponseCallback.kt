/*
 * Turns the server's price-tier list into product entries for the caller. Each requested item with
 * both a product_id and a price_tier is matched to the first server tier that has the same tier id
 * and a non-empty first price. The match yields a map of price, symbol, display price, country and
 * currency, and requested items without a match are dropped. A null entity, an empty result or a
 * request failure reports -118 and traces pay status 3; otherwise status 2 is traced.
 */
package com.landaren.combo.account

import android.text.TextUtils
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.trace.MDKTracker
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.common.ComboResponseCallback
import org.json.JSONArray

/**
 * This matches each requested product's price_tier against the server tiers. realCurrency is
 * shared across items.
 */
class FetchProductListResponseCallback(
    private val callback: ComboLoginManager.IFetchProductListCallback,
    private val paramData: JSONArray,
    private var realCurrency: String?
) : ComboResponseCallback<PlatformApiServer.PriceTierListEntity>() {

    override fun onSuccess(entity: PlatformApiServer.PriceTierListEntity?) {
        if (entity == null) {
            callback.onFailed(
                -118,
                RuntimeException("getProductList failed: api error")
            )
            MDKTracker.tracePay(0, 3)
            return
        }
        val productList = mutableListOf<MutableMap<String, Any?>>()
        for (i in 0 until paramData.length()) {
            paramData.optJSONObject(i)?.let {
                val productIdentifier = it.optString("product_id")
                val paramsPriceTier = it.optString("price_tier")
                // Items missing either field are skipped silently and raise no error.
                if (TextUtils.isEmpty(productIdentifier) || TextUtils.isEmpty(paramsPriceTier)) {
                    return@let
                }
                for (j in entity.tiers.indices) {
                    val tPrice = entity.tiers[j]
                    val tierId = tPrice?.tierId ?: ""
                    val priceList = tPrice?.gettPrice()

                    // Tiers with no id or no prices are skipped; only the first price of each tier
                    // is ever used.
                    if (TextUtils.isEmpty(tierId) || priceList.isNullOrEmpty()) {
                        continue
                    }
                    val price = priceList[0]
                    val priceTier = price?.price ?: ""
                    val currencySymbol = price?.symbol
                    var priceShow = price?.amountDisplay
                    // priceTier与tPrice的tierId都不为空，且相等。break
                    if (!TextUtils.isEmpty(priceTier) && TextUtils.equals(tierId, paramsPriceTier)) {
                        val productItem = hashMapOf<String, Any?>()
                        productItem["priceTier"] = paramsPriceTier
                        productItem["productIdentifier"] = productIdentifier
                        productItem["price"] = priceTier
                        productItem["currencySymbol"] = currencySymbol
                        if (priceShow.isNullOrEmpty()) {
                            // 如果接口返回 amount_display 为空的兼容，使用price展示
                            priceShow = currencySymbol + StringUtils.safeFormat("%.2f", priceTier.toDouble() / 100)
                        }
                        productItem["showPrice"] = priceShow
                        productItem["countryCode"] = price?.country
                        val country = price?.currency
                        if (!TextUtils.isEmpty(country)) {
                            // Once a tier supplies a currency, realCurrency keeps it for later
                            // items whose price lacks one; before that, the constructor value is
                            // used.
                            realCurrency = country.orEmpty()
                        }
                        productItem["currencyCode"] = realCurrency
                        productList.add(productItem)
                        // Stops at the first matching tier, so later tiers with the same id are
                        // ignored for this item.
                        break
                    }
                }
            }
        }
        //优化处理，未遍历到可用商品的处理。
        if (productList.isEmpty()) {
            callback.onFailed(
                -118,
                RuntimeException("getProductList failed: not find available price_tier")
            )
            MDKTracker.tracePay(0, 3)
        } else {
            callback.onSuccess(productList)
            MDKTracker.tracePay(0, 2)
        }
    }

    override fun onFailure(code: Int, t: Throwable) {
        callback.onFailed(
            -118,
            RuntimeException("getProductList failed: api error")
        )
        MDKTracker.tracePay(0, 3)
    }
}
