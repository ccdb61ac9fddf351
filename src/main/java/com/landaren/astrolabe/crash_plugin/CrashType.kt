package com.landaren.astrolabe.crash_plugin

/**
 * The kind of crash a crash record describes: a Java exception, a native signal, or an ANR.
 */
enum class CrashType {
    JAVA,
    NATIVE,
    ANR
}
