/*
 * Caches downloaded price tier lists as JSON strings in a private SharedPreferences file, with one
 * entry per country, currency and caller language.
 */
package com.landaren.combo.account.price

import android.content.Context
import android.content.SharedPreferences
import com.torvinor.module.platform.PlatformApiServer.PriceTierListV2Entity
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.utils.JSONHelper

internal object PriceTierSP {

    const val PRICE_TIER_SP_NAME = "combo_plat_ptsp"

    private fun openSharePreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(PRICE_TIER_SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * apply() commits to memory at once and writes to disk in the background, so a read straight
     * after a save sees the new value.
     */
    fun savePriceTier(country: String, currency: String, entity: PriceTierListV2Entity) {
        val dataStr = JSONHelper.toJSONString(entity)
        val context = ComboApplication.getContext()
        openSharePreference(context).edit().putString(
            "MIHOYOSDK_LPT_${country}_${currency}_" + SDKInfo.callerInfo.language,
            dataStr).apply()
    }

    /**
     * The key must match savePriceTier's exactly; a change of caller language reads a different
     * key, so cached lists don't carry over between languages.
     */
    fun getPriceTier(country: String, currency: String): PriceTierListV2Entity? {
        val context = ComboApplication.getContext()
        val dataStr = openSharePreference(context)
            .getString("MIHOYOSDK_LPT_${country}_${currency}_" + SDKInfo.callerInfo.language,
                "") ?: ""
        return JSONHelper.fromJSON(dataStr, PriceTierListV2Entity::class.java)
    }
}
