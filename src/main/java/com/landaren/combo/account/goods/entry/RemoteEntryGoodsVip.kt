/*
 * Carries valid_until as an unparsed string, or null when it is missing.
 */
package com.landaren.combo.account.goods.entry

import com.google.gson.annotations.SerializedName

data class RemoteEntryGoodsVip(
    @SerializedName("valid_until") val validUntil: String?
)
