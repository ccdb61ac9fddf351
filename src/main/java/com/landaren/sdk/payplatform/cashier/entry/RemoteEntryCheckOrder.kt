/*
 * Result of an order status check; success() holds only when status equals CheckStatusSuccess
 * exactly.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

class RemoteEntryCheckOrder(
    @SerializedName("status")
    private val status: String,
) {
    fun success() = "CheckStatusSuccess" == status
}
