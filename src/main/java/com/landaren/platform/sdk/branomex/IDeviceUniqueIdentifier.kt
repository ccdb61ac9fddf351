package com.landaren.platform.sdk.branomex

import android.content.Context

/**
 * A device fingerprint provider: [init] loads the kept fingerprint, [generateWithConfig] asks the
 * server for a current one, [obtain] gives the best value known (kept, server or local).
 */
interface IDeviceUniqueIdentifier {
    fun init(context: Context)

    fun setLogger(logger: IDeviceFingerLogger?)

    fun generateWithConfig(config: BranoMexConfig)

    /** The fingerprint; null before [init]. */
    fun obtain(): String?

    fun registerFingerprintChangeListener(listener: IFingerprintChangedListener)

    fun unregisterFingerprintChangeListener(listener: IFingerprintChangedListener)
}
