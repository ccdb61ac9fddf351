package app.crash

import com.landaren.astrolabe.core.info.ACCBaseConfig

class CrashConfig : ACCBaseConfig() {
    /**
     * Every feature defaults to off, unlike FrozenCrashConfig.Builder where each defaults to on.
     */
    var autoUpload: Boolean = false

    var enableJava: Boolean = false

    var enableNative: Boolean = false

    var enableAnr: Boolean = false

    var enableMemory: Boolean = false

    var customTag: String = ""

    var timeoutMillis: Long = 5000
}
