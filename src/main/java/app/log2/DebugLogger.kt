/*
 * Routes logging calls to android.util.Log by severity: verbose and debug calls do nothing, info
 * calls reach Log only while logEnabled is true, and warning and error calls always reach Log.
 */
package app.log2

import android.util.Log

class DebugLogger : Logger {
    /**
     * Starts false, so info output stays off until a caller sets this to true.
     */
    var logEnabled = false
    override fun v(tag: String, msg: String) {

    }

    override fun d(tag: String, msg: String) {

    }

    override fun i(tag: String, msg: String) {
        if (logEnabled) Log.i(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun v(tag: String, msg: String, tr: Throwable) {

    }

    override fun d(tag: String, msg: String, tr: Throwable) {

    }

    override fun i(tag: String, msg: String, tr: Throwable) {
        if (logEnabled) Log.i(tag, msg, tr)
    }

    override fun w(tag: String, msg: String, tr: Throwable) {
        Log.w(tag, msg, tr)
    }

    override fun e(tag: String, msg: String, tr: Throwable) {
        Log.e(tag, msg, tr)
    }
}
