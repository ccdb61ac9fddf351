/*
 * Gson model of a consumable good's purchase-limit state, read from the matching snake_case keys.
 * Every field is nullable, so a key missing from the JSON leaves its field null.
 */
package com.landaren.combo.account.goods.entry

import com.google.gson.annotations.SerializedName

data class RemoteEntryGoodsConsumable(

    /**
     * 当前购买限制
     */
    @SerializedName("count")
    val count: Int?,

    /**
     * 到达限购次数后隔多久会解锁次数
     */
    @SerializedName("reset_mode")
    val resetMode: Int?,

    @SerializedName("cycle_count")
    val cycleCount: Int?,

    /**
     * 已购次数
     */
    @SerializedName("purchased_count")
    val purchasedCount: Int?,

    /**
     * 重新解锁限购时间
     */
    @SerializedName("reset_until")
    val resetUtil: String?

)
