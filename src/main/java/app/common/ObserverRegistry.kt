/*
 * Holds throwable observers behind the registry's lock and forwards an uncaught throwable to each
 * of them.
 */
package app.common

import android.util.Log

object ObserverRegistry {
    fun register(observer: ThrowableObserver) { synchronized(this) { observers.add(observer) } }
    /**
     * Each call is posted to the observer's own handler, so onThrowable runs later, not inside
     * this loop.
     */
    @Synchronized fun dispatchUncaught(thread: Thread, throwable: Throwable): Unit? { return try { observers.forEach { observer: ThrowableObserver -> observer.handler.post { observer.onThrowable(thread, throwable) } } } catch (e: Throwable) { Log.e("BaseUtils", "Throwable:$e"); null } }
    fun unregister(observer: ThrowableObserver) { synchronized(this) { observers.remove(observer) } }

    private val observers = ArrayList<ThrowableObserver>()
}
