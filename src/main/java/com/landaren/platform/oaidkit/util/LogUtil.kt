/*
 * Writes the OAID kit's debug, info, warning and error lines to Logcat under one fixed tag;
 * warnings and errors may also carry a Throwable for Logcat to print.
 */
package com.landaren.platform.oaidkit.util

import android.util.Log

/** Logcat output of the OAID kit, under one tag. */
object LogUtil {
    private const val TAG = "OAIDKit"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun w(msg: String, t: Throwable? = null) {
        Log.w(TAG, msg, t)
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String, t: Throwable? = null) {
        Log.e(TAG, msg, t)
    }
}
