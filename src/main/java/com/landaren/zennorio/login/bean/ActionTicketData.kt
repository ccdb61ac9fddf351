/*
 * Pairs a ticket string with an ActionTicketAccountInfo value in read-only fields.
 */
package com.landaren.zennorio.login.bean

data class ActionTicketData(
        val account_info: ActionTicketAccountInfo,
        val ticket: String
)
