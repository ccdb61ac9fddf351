/*
 * Gson fills the nullable ticket from the JSON field action_ticket.
 */
package com.landaren.platform.account.sdk.login.tap

import com.google.gson.annotations.SerializedName

internal data class TapActionTicketEntity(
    @SerializedName("action_ticket")
    val actionTicket: String?
)
