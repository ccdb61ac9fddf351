package app.common

import android.os.Handler

/**
 * Told of uncaught throwables (through ObserverRegistry), on its own [handler]'s thread.
 */
interface ThrowableObserver {
    val handler: Handler

    fun onThrowable(thread: Thread, throwable: Throwable)
}
