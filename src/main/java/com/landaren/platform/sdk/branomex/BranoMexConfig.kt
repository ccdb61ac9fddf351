package com.landaren.platform.sdk.branomex

/** What one fingerprint request carries; built with [ConfigBuilder]. */
data class BranoMexConfig(
    val gameBiz: String,
    val deviceId: String,
    val platform: String,
    val env: Env,
    val sdkVersion: String,
    val initOAID: Boolean,
)
