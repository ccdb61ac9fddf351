/*
 * Holds the app credentials; appId is used to initialize the preference store.
 */
package com.landaren.aerial.core

data class SDKParam(
    val appId: String = "",
    val appKey: String = "",
    val appSecret: String = ""
)
