package com.landaren.platform.account.sdk.callback

/** An action ticket for a sensitive operation, or why none was issued. */
interface IActionTicketCallback {
    fun onSuccess(ticket: String)

    fun onFailed(code: Int, msg: String)
}
