/*
 * Top-level helpers for process and thread identity, MD5 hex digests, GMT timestamps and detecting
 * whether this process is marked as not responding. A BaseUtils object at the end exposes four of
 * them as members. Most helpers turn a failure into a fallback such as an empty string, a default
 * value or null instead of throwing.
 */
package app.common

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Process
import android.util.Log
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val TAG = "BaseUtils"

@get:SuppressLint("DiscouragedPrivateApi", "PrivateApi")
val processName: String
    get() {
        // From API 28 the public Application.getProcessName is used. Older versions call the
        // hidden static ActivityThread.currentProcessName by reflection, and a non-string result
        // or any failure gives an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        try {
            @SuppressLint("PrivateApi") val clazz = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val result = method.invoke(null)
            if (result is String) {
                return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ""
    }

fun isMainThread(): Boolean {
    // True only when called on the thread that runs the main looper.
    return Looper.getMainLooper().thread == Thread.currentThread()
}

fun md5(content: String): String {
    // Fetched before the try, so it is ready as the fallback if hashing fails.
    val defaultValue = DeviceIdProvider.instance.defaultValue()
    try {
        val digest = MessageDigest.getInstance("MD5")
        val result = digest.digest(content.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(result.size * 2)
        result.forEach {
            var hex = Integer.toHexString(it.toInt())
            // Pads single-digit values, then keeps the last two characters, which also trims the
            // sign extension of negative bytes. For example, 0x05 gives "5", then "05"; -1 gives
            // "ffffffff", then "0ffffffff", and finally "ff".
            if (it < 0x10) hex = "0${hex}"
            sb.append(hex.substring(hex.length - 2))
        }
        return sb.toString()
    } catch (t: Throwable) {
        Log.e(TAG, "Throwable:$t")
        return defaultValue
    }
}

fun <T> tryOrDefault(defaultValue: T, doAction: () -> T): T =
    try {
        doAction()
    } catch (t: Throwable) {
        Log.e(TAG, "Throwable:$t")
        defaultValue
    }

val formattedTime: String
    get() {
        try {
            // A new formatter is built on each call, so no instance is shared across threads. With
            // GMT and literal quoting the result has the form yyyy-MM-ddTHH:mm:ss.SSSZ, where Z is
            // a plain letter, not an offset.
            val format: DateFormat =
                SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("GMT")
            return format.format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

fun getProcessErrorState(context: Context?): ActivityManager.ProcessErrorStateInfo? {
    if (context == null) return null
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE)
    if (manager != null && manager is ActivityManager) {
        val myPid = Process.myPid()
        // Polls up to 30 times with a 500 ms pause between polls, so the calling thread blocks for
        // about 15 seconds when no match appears.
        for (i in 0..29) {
            val processes = manager.processesInErrorState
            if (processes != null) {
                for (p in processes) {
                    // Only an entry for this process's pid in the NOT_RESPONDING condition ends
                    // the wait; entries in other conditions, such as crashes, are skipped.
                    if (p.pid == myPid && p.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return p
                    }
                }
            }
            try {
                Thread.sleep(500)
            } catch (ignored: Exception) {
            }
        }
    }
    return null
}

/** The helpers of this file as members, the way the APM code calls them. */
object BaseUtils {
    /**
     * Fully qualified calls are needed because an unqualified isMainThread() here would resolve to
     * this member and recurse.
     */
    fun isMainThread(): Boolean = app.common.isMainThread()

    fun md5(content: String): String = app.common.md5(content)

    fun getFormattedTime(): String = formattedTime

    fun getProcessErrorState(context: Context?): ActivityManager.ProcessErrorStateInfo? =
        app.common.getProcessErrorState(context)
}
