/*
 * Gates android.util.Log output per level with mutable flags that start with error, info, warn and
 * wtf on, and debug and verbose off. init reads a control string from the first row of a content
 * provider, and setDebugLog switches levels on from it; nothing in the object ever turns a level
 * off. Debug and verbose calls print, at info level, only when both their own flag and isLogUp are
 * set. Every tag is built from the caller's stack frame, so the call depth between a public method
 * and generateTag must stay fixed.
 */
package com.landaren.sdk.payplatform.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Log

object LasionLog {
    private var isLogUp: Boolean = false
    private var allowD: Boolean = false
    private var allowE: Boolean = true
    private var allowI: Boolean = true
    private var allowV: Boolean = false
    private var allowW: Boolean = true
    private var allowWtf: Boolean = true
    private const val PROVIDER_COL: String = "combo_log"
    private const val PROVIDER_URI: String = "content://com.torvinor.framework.control/info/1"
    private var tag: String = "LasionPay"


    private fun generateTag(): String {
        return try {
            // index 4 is the caller of the public log method
            val stackTraceElement = Thread.currentThread().stackTrace[4]
            val substring = stackTraceElement.className.substring(stackTraceElement.className.indexOf(".") + 1)
            "$tag " + String.format("%s.%s(L:%d)", substring, stackTraceElement.methodName, stackTraceElement.lineNumber)
        } catch (e: Exception) {
            e.printStackTrace()
            tag
        }
    }

    private fun setDebugLog(logControl: String): Boolean {
        // Matching is by substring, so a value like "dw up" turns on debug and warn and sets
        // isLogUp. A value containing "all" turns on every level except wtf, whose flag is left as
        // it is.
        if (logControl.contains("all")) {
            allowE = true
            allowI = allowE
            allowD = allowI
            allowW = allowD
            allowV = allowW
        } else {
            if (logControl.contains("v")) {
                allowV = true
            }
            if (logControl.contains("d")) {
                allowD = true
            }
            if (logControl.contains("i")) {
                allowI = true
            }
            if (logControl.contains("w")) {
                allowW = true
            }
            if (logControl.contains("e")) {
                allowE = true
            }
        }
        if (logControl.contains("up")) {
            isLogUp = true
        }
        return allowV
    }

    fun d(message: String?) {
        if (allowD) {
            val generateTag = generateTag()
            // A null message throws here through the !! assertion, as it does in e, i and w; wtf
            // and the overloads taking a Throwable pass null through to Log.
            val text = message!!
            if (isLogUp) {
                Log.i(generateTag, text)
            }
        }
    }

    fun e(message: String?) {
        if (allowE) {
            Log.e(generateTag(), message!!)
        }
    }

    fun i(message: String?) {
        if (allowI) {
            Log.i(generateTag(), message!!)
        }
    }

    fun init(context: Context) {
        // This line is logged with the default flags, because the provider has not been read yet.
        i("init log")
        val contentResolver: ContentResolver = context.contentResolver
        var cursor: Cursor?
        try {
            cursor = contentResolver.query(Uri.parse(PROVIDER_URI), null, null, null, null)
        } catch (e: Exception) {
            w("init client log Exception: $e")
            cursor = null
        }
        // With no cursor or no rows, the flags keep their defaults. Only the first row's
        // PROVIDER_COL value is used, and an error while reading it still closes the cursor before
        // the exception propagates.
        if (cursor != null && cursor.count > 0) {
            var logControl = ""
            try {
                if (cursor.moveToNext()) {
                    logControl = cursor.getString(cursor.getColumnIndex(PROVIDER_COL))
                }
            } finally {
                cursor.close()
            }
            i("client log control info: $logControl")
            if (!TextUtils.isEmpty(logControl)) {
                setDebugLog(logControl)
            }
        } else {
            cursor?.close()
        }
    }

    fun v(message: String?) {
        if (allowV) {
            val generateTag = generateTag()
            val text = message!!
            if (isLogUp) {
                Log.i(generateTag, text)
            }
        }
    }

    fun w(message: String?) {
        if (allowW) {
            Log.w(generateTag(), message!!)
        }
    }

    fun wtf(message: String?) {
        if (allowWtf) {
            Log.wtf(generateTag(), message)
        }
    }

    fun e(message: String?, exception: Throwable?) {
        if (allowE) {
            Log.e(generateTag(), message, exception)
        }
    }

    fun i(message: String?, exception: Throwable?) {
        if (allowI) {
            Log.i(generateTag(), message, exception)
        }
    }

    fun w(message: String?, exception: Throwable?) {
        if (allowW) {
            Log.w(generateTag(), message, exception)
        }
    }

    fun wtf(message: String?, exception: Throwable?) {
        if (allowWtf) {
            Log.wtf(generateTag(), message, exception)
        }
    }

    fun d(message: String?, exception: Throwable?) {
        if (allowD) {
            val generateTag = generateTag()
            if (isLogUp) {
                Log.i(generateTag, message, exception)
            }
        }
    }

    fun v(message: String?, exception: Throwable?) {
        if (allowV) {
            val generateTag = generateTag()
            if (isLogUp) {
                Log.i(generateTag, message, exception)
            }
        }
    }


    fun w(exception: Throwable?) {
        if (allowW) {
            Log.w(generateTag(), exception)
        }
    }
}
