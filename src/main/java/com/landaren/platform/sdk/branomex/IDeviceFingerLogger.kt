package com.landaren.platform.sdk.branomex

/** Receives the fingerprint SDK's step reports: the step, its result and a message. */
interface IDeviceFingerLogger {
    fun log(event: String, result: String, msg: String)
}
