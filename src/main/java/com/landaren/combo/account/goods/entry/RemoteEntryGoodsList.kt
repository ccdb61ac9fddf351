/*
 * Wraps the goods_list array; goodsList is null when that key is missing.
 */
package com.landaren.combo.account.goods.entry

import com.google.gson.annotations.SerializedName

data class RemoteEntryGoodsList(
    @SerializedName("goods_list") val goodsList: List<RemoteEntryGoods>?
)
