/*
 * Holds nullable strings that default to empty; only appName can be reassigned.
 */
package com.landaren.platform.account.sdk.bean

data class GameAuthInfo(
    var appName: String? = "",
    val packageName: String? = "",
    val signature: String? = "",
    val authKey: String? = ""
)
