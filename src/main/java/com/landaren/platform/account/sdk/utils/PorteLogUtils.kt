package com.landaren.platform.account.sdk.utils

import android.util.Log

/**
 * Log of the passport SDK under one tag. Debug lines are written only when the SDK runs with
 * debug on; warnings and errors are always written and also reported.
 */
object PorteLogUtils {
    private var tag = "Porte"
    var debugEnable = false

    fun init(tag: String) {
        this.tag = tag
    }

    fun d(msg: String?) {
        if (debugEnable) {
            Log.d(tag, msg ?: "")
        }
    }

    fun i(msg: String?) {
        Log.i(tag, msg ?: "")
    }

    fun w(msg: String?) {
        Log.w(tag, msg ?: "")
    }

    /** Logs an unexpected state and reports it. */
    fun reportWarning(msg: String?) {
        Log.w(tag, msg ?: "")
        PorteH5logUtils.alarm("porte", "warning", -1, "", mapOf("msg" to msg))
    }

    /** Logs an error and reports it. */
    fun reportError(msg: String?) {
        Log.e(tag, msg ?: "")
        PorteH5logUtils.alarm("porte", "error", -2, "", mapOf("msg" to msg))
    }
}
