package com.landaren.platform.account.sdk

/**
 * What the host passes to Porte.setup: the passport app id and environment, the game, the app
 * version ("" for the installed one), the one-key login and TapTap ids, the device id, the client
 * type, and whether debug logging is on.
 */
data class PorteConfig(
    val appId: String,
    val env: PorteEnv,
    val gameBiz: String,
    val appVersion: String,
    val shanyanId: String?,
    val taptapId: String?,
    val taptapToken: String?,
    val deviceId: String?,
    val clientType: String?,
    val debugEnable: Boolean = false
)
