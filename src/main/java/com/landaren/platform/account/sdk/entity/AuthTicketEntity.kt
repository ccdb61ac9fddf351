/*
 * Gson fills a single nullable ticket string from the "ticket" key.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

internal data class AuthTicketEntity(
    @SerializedName("ticket")
    val ticket: String?
)
