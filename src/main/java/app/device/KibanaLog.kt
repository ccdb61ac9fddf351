package app.device

import app.log.SoraLog

/** The log of the Kibana reporter, under one tag. */
internal object KibanaLog {
    private const val TAG = "KibanaReporter"

    fun debug(message: String) = SoraLog.debugWithTag(TAG, message)

    fun warn(message: String) = SoraLog.warnWithTag(TAG, message)

    fun error(message: String, e: Throwable) = SoraLog.errorWithTag(TAG, "$message: $e")

    fun logException(message: String, e: Throwable) = error(message, e)
}
