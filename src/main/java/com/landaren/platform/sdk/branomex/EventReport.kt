package com.landaren.platform.sdk.branomex

/** Where the fingerprint SDK's step reports go: the logger the game set, if any. */
object EventReport {
    @Volatile
    var logger: IDeviceFingerLogger? = null

    fun log(event: String, result: String, msg: String) {
        try {
            logger?.log(event, result, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
