/*
 * Collects one fingerprint request's fields through chained setters that each return the builder,
 * then copies them into an immutable config on build; only gameBiz is required up front.
 */
package com.landaren.platform.sdk.branomex

/** Builds a [BranoMexConfig] for the game [gameBiz]; unset fields keep plain defaults. */
class ConfigBuilder(private val gameBiz: String) {
    private var deviceId: String = ""
    /**
     * A null passed to platform() restores this "2" default instead of clearing it.
     */
    private var platform: String = "2"
    private var env: Env = Env.RELEASE
    private var sdkVersion: String = ""
    private var initOAID: Boolean = false

    fun deviceId(deviceId: String?) = apply { this.deviceId = deviceId ?: "" }

    fun platform(platform: String?) = apply { this.platform = platform ?: "2" }

    fun env(env: Env) = apply { this.env = env }

    fun sdkVersion(sdkVersion: String?) = apply { this.sdkVersion = sdkVersion ?: "" }

    fun initOAID(initOAID: Boolean) = apply { this.initOAID = initOAID }

    fun build(): BranoMexConfig = BranoMexConfig(gameBiz, deviceId, platform, env, sdkVersion, initOAID)
}
