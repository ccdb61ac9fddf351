/*
 * Holds one virtual-currency goods entry mapped from JSON by its Gson field names. Every field is
 * nullable, so absent keys stay null.
 */
package com.landaren.combo.account.goods.entry

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class RemoteEntryGoodsVirtualCurrency(
    // 虚拟币数量
    @SerializedName("count") val count: Int?,
    // 赠送的数量
    @SerializedName("count_bonus") val countBonus: Int?,
    // 是否有资格获得赠送
    @SerializedName("bonus_once_eligible") val bonusOnceEligible: Boolean?,
    @SerializedName("bonus_icon_url") val bonusIconUrl: String?
) {
    companion object {
        /**
         * Shared static m__m starts null, and nothing here reads it.
         */
        @JvmField
        var m__m: RuntimeDirector? = null // 全局Director
    }
}
