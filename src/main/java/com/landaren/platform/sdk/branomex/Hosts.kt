package com.landaren.platform.sdk.branomex

/**
 * The fingerprint servers by environment. Every environment points at the stand-in server on this
 * machine (the real hosts are not reached); -Dbranomex.host=... overrides it.
 */
internal object Hosts {
    private const val STAND_IN = "http://127.0.0.1:18080/"

    fun cn(env: Env): String = System.getProperty("branomex.host") ?: STAND_IN

    fun os(env: Env): String = System.getProperty("branomex.host") ?: STAND_IN
}
