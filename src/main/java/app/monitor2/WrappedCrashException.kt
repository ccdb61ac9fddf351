/*
 * Wraps a throwable as its cause; reportCrash then skips its pauses and records that cause.
 */
package app.monitor2

class WrappedCrashException(e: Throwable) : Throwable(e)
