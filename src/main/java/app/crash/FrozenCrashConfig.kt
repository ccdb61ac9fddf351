/*
 * Immutable crash settings: the private constructor copies every Builder field once, so changing a
 * builder later leaves built configs unchanged. Builder defaults turn on every capture type and
 * auto upload with a 5000 ms timeout, unlike CrashConfig.
 */
package app.crash

/**
 * mCrash配置
 */
class FrozenCrashConfig private constructor(builder: Builder) {
    val isAutoUpload: Boolean = builder.autoUpload

    val customTag: String = builder.customTag

    val timeoutMillis: Long = builder.timeoutMillis

    val isEnableJava: Boolean = builder.enableJava

    val isEnableNative: Boolean = builder.enableNative

    val isEnableAnr: Boolean = builder.enableAnr

    val isEnableMemory: Boolean = builder.enableMemory

    val callback: CrashCallback? = builder.callback

    class Builder {

        var autoUpload = true

        var customTag: String = ""

        var timeoutMillis = 5000L

        var enableJava: Boolean = true

        var enableNative: Boolean = true

        var enableAnr: Boolean = true

        var enableMemory: Boolean = true

        var callback: CrashCallback? = null

        /**
         * Each call makes a new config, so one builder can produce several.
         */
        fun build(): FrozenCrashConfig {
            return FrozenCrashConfig(this)
        }
    }
}
