/*
 * Gson model that maps only the "type" field of a remote goods entry.
 */
package com.landaren.combo.account.goods.entry

import com.google.gson.annotations.SerializedName

data class RemoteEntryGoodsBP(

    @SerializedName("type")
    val type: String?
)
