/*
 * Mutable crash settings on ACCBaseConfig; every capture flag and auto upload start false, and the
 * timeout starts at 5000 ms.
 */
package app.crash

import com.landaren.astrolabe.core.info.ACCBaseConfig

class CrashConfig : ACCBaseConfig() {
    var isAutoUpload: Boolean = false

    var isEnableJava: Boolean = false

    var isEnableNative: Boolean = false

    var isEnableAnr: Boolean = false

    var isEnableMemory: Boolean = false

    var customTag: String = ""

    var timeoutMillis: Long = 5000
}
