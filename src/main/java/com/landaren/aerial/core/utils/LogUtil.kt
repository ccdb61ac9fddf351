package com.landaren.aerial.core.utils

import android.util.Log

object LogUtil {

    private const val TAG = "[Aerial-log]"

    // Var
    private var level = 1

    // Value
    const val ERROR = 1
    const val DEBUG = 2
    const val VERBOSE = 3

    // Function
    fun setLevel(level: Int) {
        this.level = level
    }

    /**
     * Logs at error priority whatever level is set.
     */
    fun e(msg: String): Int {
        return Log.e(TAG, msg)
    }

    /**
     * The level set here is never read by these methods.
     */
    fun d(msg: String) {
        // Intentionally produces no output
    }

    fun v(msg: String) {
        // Intentionally produces no output
    }
}
