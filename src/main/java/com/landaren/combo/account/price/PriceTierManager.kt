/*
 * Resolves store product prices from a JSON list of products and their price tiers. It first asks
 * the server for the current tier version and reuses the tier list cached in PriceTierSP when that
 * version matches. Otherwise it downloads the tier list for the default country and saves it. Both
 * paths end in handlePriceTierData, which pairs each product with its tier's first price and
 * reports either the mapped list or a -118 failure. The object-wide retried flag, reset at the
 * start of each fetchProductList, limits the empty-list fallback to one extra request.
 */
package com.landaren.combo.account.price

import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.PlatformApiServer.PriceTierListV2Entity
import com.torvinor.module.platform.PlatformApiServer.SuggestCurrencyEntity
import com.torvinor.module.platform.trace.MDKTracker
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.account.ComboLoginManager.IFetchProductListCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.trace.H5LogProxy
import org.json.JSONArray

internal object PriceTierManager {

    const val defaultCountry = "CN"
    const val defaultCurrency = "CNY"

    /**
     * Set once a fallback request to the default currency has been sent; fetchProductList clears
     * it, so each fetch gets at most one fallback.
     */
    private var retried = false

    /**
     * Decides whether the cached tier list can be reused by comparing its version with the one
     * from the IP-based lookup; the lookup posts an empty body, and currency is only used for the
     * cache check.
     */
    private fun getPriceTierVersion(currency: String, callback: (result: TierVersionResult) -> Unit) {
        ComboNetClient.default()
            .requestWithUrlId("getCurrencyAndCountryByIP")
            .withRequestConfig { builder ->
                builder.post(HashMap<String, Any>())
                ComboNetClient.fullCommonHeader(builder)
            }
            .enqueue(object : ComboResponseCallback<SuggestCurrencyEntity>() {
                override fun onSuccess(response: SuggestCurrencyEntity?) {
                    val tierVersion = response?.tierVersion
                    // A missing response or blank version can't be compared, so the caller is told
                    // to download instead of trusting the cache.
                    if (response == null || tierVersion.isNullOrEmpty()) {
                        callback(TierVersionResult.NEED_UPDATE)
                        return
                    }
                    if (hasLocalTierVersion(currency, response.tierVersion)) {
                        callback(TierVersionResult.NO_NEED_UPDATE)
                    } else {
                        callback(TierVersionResult.NEED_UPDATE)
                    }
                }

                // A network failure also yields NEED_UPDATE, so the flow falls through to
                // listPriceTierV2 rather than stopping here.
                override fun onFailure(code: Int, cause: Throwable) {
                    callback(TierVersionResult.NEED_UPDATE)
                    ComboLog.w("getCurrencyAndCountryByIP failed! " +
                        "code: $code msg: ${cause.message}")
                }
            })
    }

    /**
     * Reads the cache for the default country only; a missing entry or one with no tiers counts as
     * absent even if its version matches, so an empty cached list is never reused.
     */
    private fun hasLocalTierVersion(currency: String, newVersion: String): Boolean {
        val entity = PriceTierSP.getPriceTier(defaultCountry, currency)
            ?: return false
        if (entity.tiers.size == 0) {
            return false
        }
        return newVersion == entity.tierVersion
    }

    /**
     * Downloads tiers for a country and currency, sending game biz and caller language as query
     * parameters.
     */
    private fun listPriceTierV2(country: String, currency: String,
        callback: (result: TierListResult, entity: PriceTierListV2Entity?) -> Unit) {
        ComboNetClient.default()
            .requestWithUrlId("listPriceTierV2")
            .withRequestConfig { builder ->
                builder.queries("country" to country,
                    "currency" to currency,
                    "game_biz" to ConfigCenter.currentConfig().gameBiz,
                    "language" to SDKInfo.callerInfo.language)
                ComboNetClient.fullCommonHeader(builder)
            }
            .enqueue(object : ComboResponseCallback<PriceTierListV2Entity>() {
                override fun onSuccess(response: PriceTierListV2Entity?) {
                    if (response != null && response.tiers.size != 0) {
                        callback(TierListResult.SUCCEED, response)
                    } else {
                        // Retry once with the default currency before giving up
                        if (currency != defaultCurrency && !retried) {
                            // Set before the recursive call, so an empty reply to the fallback
                            // itself ends in FAILED, e.g. USD empty, then CNY empty, then FAILED.
                            retried = true
                            kibanaReport("retry list price tier, currency is $currency")
                            listPriceTierV2(defaultCountry, defaultCurrency, callback)
                        } else {
                            callback(TierListResult.FAILED, null)
                        }
                    }
                }

                // Transport errors are not retried; only a null or empty successful reply triggers
                // the fallback.
                override fun onFailure(code: Int, cause: Throwable) {
                    callback(TierListResult.FAILED, null)
                    ComboLog.w("listPriceTierV2 failed! code: $code msg: ${cause.message}")
                }
            })
    }

    /**
     * Entry point: data must be a JSON array of objects carrying product_id and price_tier, and
     * every outcome is reported through callback with -118 as the failure code.
     */
    fun fetchProductList(currency: String?, data: String?, callback: IFetchProductListCallback) {
        // Cleared here so a fallback used by an earlier fetch doesn't block one for this fetch.
        retried = false
        try {
            // A malformed data string throws JSONException, which the catch below turns into a
            // -118 failure.
            val array = JSONArray(data)
            if (array.length() == 0) {
                callback.onFailed(-118, RuntimeException("getProductList failed: param data is empty"))
                return
            }
            MDKTracker.tracePay(0, 1)
            // A null or empty currency becomes CNY; this value keys both the cache lookup and the
            // download.
            val realCurrency = if (currency.isNullOrEmpty()) defaultCurrency else currency
            getPriceTierVersion(realCurrency) { result: TierVersionResult ->
                    if (result == TierVersionResult.NO_NEED_UPDATE) {
                        // Read again although hasLocalTierVersion just found it, so a cache that
                        // can't be parsed now is reported as a local error.
                        val entity = PriceTierSP.getPriceTier(defaultCountry, realCurrency)
                        if (entity == null) {
                            kibanaReport("read local price tier data failed!")
                            callback.onFailed(-118,
                                RuntimeException("getProductList failed: local price tier error"))
                            MDKTracker.tracePay(0, 3)
                            return@getPriceTierVersion
                        }
                        kibanaReport("use local price tier data")
                        handlePriceTierData(realCurrency, array, entity, callback)
                    } else {
                        kibanaReport("fetch network price tier")
                        // The country is always the default, whatever the currency.
                        listPriceTierV2(defaultCountry, realCurrency) { listRet, listEntity ->
                            if (listRet == TierListResult.FAILED || listEntity == null
                                || listEntity.tiers.size == 0) {
                                callback.onFailed(-118,
                                    RuntimeException("getProductList failed: api error"))
                                MDKTracker.tracePay(0, 3)
                                return@listPriceTierV2
                            }
                            // Saved before matching, so the next call whose version check matches
                            // can skip the download.
                            PriceTierSP.savePriceTier(defaultCountry, realCurrency, listEntity)
                            handlePriceTierData(realCurrency, array, listEntity, callback)
                        }
                    }
                }
        } catch (e: Exception) {
            val msg = "getProductList failed: $e"
            callback.onFailed(-118, RuntimeException(msg))
            MDKTracker.tracePay(0, 3)
            ComboLog.w(msg, e)
        }
    }

    /**
     * Builds one map per product by scanning tiers for a tierId equal to the product's price_tier;
     * products with blank fields or no matching tier are dropped silently, and the call fails only
     * if none match.
     */
    private fun handlePriceTierData(currency: String, array: JSONArray,
        entity: PriceTierListV2Entity,
        callback: IFetchProductListCallback) {
        val result = ArrayList<Map<String, Any>>()
        for (i in 0 until array.length()) {
            val productItem = array.optJSONObject(i) ?: continue
            val productId = productItem.optString("product_id")
            val priceTier = productItem.optString("price_tier")
            if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(priceTier)) {
                continue
            }
            for (j in 0 until entity.tiers.size) {
                val tEntity = entity.tiers[j] ?: continue
                val tierId = tEntity.tierId
                val tPriceList = tEntity.gettPrice()
                if (TextUtils.isEmpty(tierId) || tPriceList.isNullOrEmpty()) {
                    continue
                }
                // Only the first price entry of a tier is considered.
                val priceEntity = tPriceList[0] ?: continue
                val price = priceEntity.price
                val symbol = priceEntity.symbol
                var amountDisplay = priceEntity.amountDisplay
                if (!TextUtils.isEmpty(price) && TextUtils.equals(tierId, priceTier)) {
                    val map = HashMap<String, Any>()
                    map["priceTier"] = priceTier
                    map["productIdentifier"] = productId
                    map["price"] = price
                    // Price is in cents; build the display text when the server gives none
                    if (amountDisplay.isNullOrEmpty()) {
                        // E.g. price "648" with symbol "$" gives "$6.48".
                        amountDisplay = "$symbol${StringUtils.safeFormat("%.2f", price.toDouble() / 100)}"
                    }
                    map["showPrice"] = amountDisplay
                    map["currencySymbol"] = symbol
                    map["countryCode"] = priceEntity.country
                    val code = priceEntity.currency
                    // Falls back to the requested currency when the tier's price carries none.
                    map["currencyCode"] = if (TextUtils.isEmpty(code)) currency else code
                    result.add(map)
                    // Stops at the first matching tier, so a later tier with the same tierId is
                    // ignored.
                    break
                }
            }
        }
        if (result.isEmpty()) {
            callback.onFailed(-118,
                RuntimeException("getProductList failed: not find available price_tier"))
            MDKTracker.tracePay(0, 3)
        } else {
            callback.onSuccess(result)
            MDKTracker.tracePay(0, 2)
        }
    }

    enum class TierVersionResult {
        NEED_UPDATE,
        NO_NEED_UPDATE,
    }

    enum class TierListResult {
        SUCCEED,
        FAILED,
    }

    /**
     * Sends the message as a single price_tier_msg event through H5LogProxy.
     */
    private fun kibanaReport(msg: String) {
        val map: HashMap<String, String> = HashMap()
        map["price_tier_msg"] = msg
        H5LogProxy.recordEvent(map)
    }
}
