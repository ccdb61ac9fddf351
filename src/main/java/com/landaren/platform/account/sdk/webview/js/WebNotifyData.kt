package com.landaren.platform.account.sdk.webview.js

/**
 * What an account page reports through its result bridge: the kind of result, its code (0 is
 * success) and message, and the details it carries.
 */
data class WebNotifyData(
    val type: String?,
    val code: Int,
    val message: String?,
    val responseData: String? = null,
    val actionType: String? = null,
    val actionTicket: String? = null,
    val scene: String? = null
)
