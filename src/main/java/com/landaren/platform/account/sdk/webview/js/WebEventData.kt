package com.landaren.platform.account.sdk.webview.js

/** An event an account page sends through the event bridge. */
data class WebEventData(
    val eventType: String?,
    val code: Int,
    val data: String?
) {
    /** The event's kind, as the handlers read it. */
    val type: String?
        get() = eventType

    /** The event's JSON details. */
    val responseData: String?
        get() = data
}
