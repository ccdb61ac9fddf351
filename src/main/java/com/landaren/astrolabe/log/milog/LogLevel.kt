package com.landaren.astrolabe.log.milog

enum class LogLevel(val value: Int) {
    kMLevelAll(0),
    kMLevelVerbose(kMLevelAll.value), // verbose level
    kMLevelDebug(1), // debug level
    kMLevelInfo(2), // info level
    kMLevelWarn(3), // warn level
    kMLevelError(4), // error level
    kMLevelFatal(5), // fatal level
    kMLevelNone(6);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }

}
