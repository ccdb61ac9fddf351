/*
 * Maps each ILogger level (v, d, i, w, e) onto the Logger method of the same letter, passing tag
 * and message through unchanged; every level has a two-argument form and a form that also takes a
 * throwable.
 */
package app.crashlog

import app.log2.Logger
import xcrash.ILogger

/** Sends the crash-capture library's log lines to the app's logger. */
class CrashLogBridge(private val logger: Logger) : ILogger {
    override fun v(tag: String, msg: String) = logger.v(tag, msg)

    /**
     * With a null tr the two-argument Logger call is made instead, so Logger's throwable overloads
     * only get a non-null Throwable; the other four levels repeat this pattern.
     */
    override fun v(tag: String, msg: String, tr: Throwable?) = tr?.let { logger.v(tag, msg, it) } ?: logger.v(tag, msg)

    override fun d(tag: String, msg: String) = logger.d(tag, msg)

    override fun d(tag: String, msg: String, tr: Throwable?) = tr?.let { logger.d(tag, msg, it) } ?: logger.d(tag, msg)

    override fun i(tag: String, msg: String) = logger.i(tag, msg)

    override fun i(tag: String, msg: String, tr: Throwable?) = tr?.let { logger.i(tag, msg, it) } ?: logger.i(tag, msg)

    override fun w(tag: String, msg: String) = logger.w(tag, msg)

    override fun w(tag: String, msg: String, tr: Throwable?) = tr?.let { logger.w(tag, msg, it) } ?: logger.w(tag, msg)

    override fun e(tag: String, msg: String) = logger.e(tag, msg)

    override fun e(tag: String, msg: String, tr: Throwable?) = tr?.let { logger.e(tag, msg, it) } ?: logger.e(tag, msg)
}
