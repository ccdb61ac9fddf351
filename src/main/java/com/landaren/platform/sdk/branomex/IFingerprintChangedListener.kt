package com.landaren.platform.sdk.branomex

/** Told when the server hands out a device fingerprint different from the one kept before. */
interface IFingerprintChangedListener {
    fun onDeviceFingerprintChange(deviceFingerprint: String)
}
