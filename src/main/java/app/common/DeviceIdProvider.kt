package app.common

/**
 * The APM's device id source; [defaultValue] stands in where an id (or a digest made for one)
 * cannot be produced.
 */
class DeviceIdProvider private constructor() {

    /** 32 zeros, the shape of an MD5 hex id. */
    fun defaultValue(): String = DEFAULT_ID

    companion object {
        const val DEFAULT_ID = "00000000000000000000000000000000"

        @JvmStatic
        val instance: DeviceIdProvider = DeviceIdProvider()
    }
}
