/*
 * Maps a JSON object holding an item id and count; either field is null when its key is missing.
 */
package com.landaren.combo.account.goods.entry

import com.google.gson.annotations.SerializedName

data class RemoteEntryGoodsDeliveryFallback(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("count") val count: Int?
)
