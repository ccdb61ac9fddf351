/*
 * Turns the price tier reply into a product list for the "login_get_product_list" result. Each
 * product in paramData that has both a product_id and a price_tier is matched against the server's
 * tier ids, and a matching tier yields one map. If any map is built, the list goes to
 * CallbackManager with code 0 and tracePay(0, 2). A null entity, a network failure or no match
 * sends code -118 and tracePay(0, 3). The latest non-empty currency code is written into
 * currencyRef and reused.
 */
package com.torvinor.module.platform

import android.text.TextUtils
import com.torvinor.module.platform.trace.MDKTracker
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.common.ComboResponseCallback
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * 获取商品列表
 */
internal class ProductListCallback(private val paramData: JSONArray,
    private val currencyRef: Ref.ObjectRef<String?>) : ComboResponseCallback<PlatformApiServer.PriceTierListEntity>() {

    override fun onSuccess(entity: PlatformApiServer.PriceTierListEntity?) {
        if (entity == null) {
            CallbackManager.instance.callOtherResult("login_get_product_list", -118, "getProductList failed | api error")
            MDKTracker.tracePay(0, 3)
            return
        }

        val productInfoList = ArrayList<Map<String, Any?>>()
        for (i in 0 until paramData.length()) {
            val itemData = paramData.optJSONObject(i) ?: continue
            val productIdentifier = itemData.optString("product_id") //商品id
            val price_tier = itemData.optString("price_tier")
            if (TextUtils.isEmpty(productIdentifier) || TextUtils.isEmpty(price_tier)) continue
            for (j in 0 until entity.tiers.size) {
                // Null tier entries are skipped.
                val countryItem = entity.tiers[j] as PlatformApiServer.PriceTierTEntity? ?: continue
                val countryCode = countryItem.tierId
                val priceList = countryItem.gettPrice()
                // Tiers with no id or no prices are skipped, and only the first price of a tier is
                // read.
                if (TextUtils.isEmpty(countryCode) || priceList == null || priceList.isEmpty()) continue
                val price = priceList[0] ?: continue
                //单位是分，要除以100
                val priceMoney = price.price //本地化价格(单位分)
                val currencySymbol = price.symbol //符号
                val showPrice = price.amountDisplay //本地化后的金额展示
                // A tier matches when its id equals the product's price_tier and its price is
                // non-empty. The break after a match gives each product at most one map.
                if (!TextUtils.isEmpty(priceMoney) && TextUtils.equals(countryCode, price_tier)) {
                    val map = HashMap<String, Any?>()
                    map["priceTier"] = price_tier
                    map["productIdentifier"] = productIdentifier
                    map["price"] = priceMoney
                    // When amountDisplay is empty, the display is built from the price in cents.
                    // For example, "1999" with symbol "$" becomes 19.99, formatted with %.2f as
                    // "$19.99".
                    map["showPrice"] = if (TextUtils.isEmpty(showPrice)) currencySymbol + StringUtils.safeFormat("%.2f",
                        priceMoney.toDouble() / 100) else showPrice
                    map["currencySymbol"] = currencySymbol
                    map["countryCode"] = price.country
                    val currencyCodeNew = price.currency //国家货币code
                    if (!TextUtils.isEmpty(currencyCodeNew)) {
                        // A price without a currency code keeps the value from an earlier match or
                        // from the caller.
                        currencyRef.element = currencyCodeNew
                    }
                    map["currencyCode"] = currencyRef.element
                    productInfoList.add(map)
                    break
                }
            }
        }
        if (productInfoList.isEmpty()) {
            CallbackManager.instance.callOtherResult("login_get_product_list", -118,
                "getProductList failed | not find available price_tier")
            MDKTracker.tracePay(0, 3)
            return
        }
        CallbackManager.instance.callOtherResult("login_get_product_list", 0, "getProductList succeed", productInfoList)
        MDKTracker.tracePay(0, 2)
    }

    override fun onFailure(statusCode: Int, throwable: Throwable) {
        CallbackManager.instance.callOtherResult("login_get_product_list",
            -118,
            "getProductList failed | api error")
        MDKTracker.tracePay(0, 3)
    }

}
