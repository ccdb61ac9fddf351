package com.landaren.platform.oaidkit

/**
 * The error ids the loader writes in place of an OAID ("error_" + one of these codes) and the
 * check whether a value is a usable identifier.
 */
object OAIDErrorCode {
    /** The vendor identifier library is not in the app. */
    const val SDK_NOT_FOUND = 1008001
    /** Its native library could not be loaded. */
    const val SO_LOAD_FAILED = 1008002
    /** Its certificate could not be installed. */
    const val CERT_FAILED = 1008004
    /** The device does not support the identifier. */
    const val NOT_SUPPORTED = 1008005
    /** The library could not be started. */
    const val INIT_FAILED = 1008006
    /** No answer within the expiry time. */
    const val TIMEOUT = 1008007
    /** The loader service could not be reached. */
    const val SERVICE_FAILED = 1008008
    /** The system settings fallback failed. */
    const val SETTINGS_FAILED = 1008009
    /** The user limited ad tracking. */
    const val LIMITED = 1008010

    const val ERROR_PREFIX = "error_"

    /** True when [oaid] is a real identifier (not empty, not an error id, not all zeros). */
    @JvmStatic
    fun usable(oaid: String?): Boolean = OAIDInitializer.oaidInvalidCheck(oaid) >= 0
}
