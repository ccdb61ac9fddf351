/*
 * Keeps at most one destroy observer and one stop observer for each ownerDescription. Registering
 * an observer stores it and sets a shared listener as its callback. When the observer reports that
 * it has detached, the listener removes its map entry, so later lookups create a fresh observer.
 */
package app.appcontext

import app.host.LifecycleListener
import com.landaren.zennorio.commonlib.architecture.DestroyLifeCycleObserver
import com.landaren.zennorio.commonlib.architecture.StopLifeCycleObserver
import java.util.HashMap

object LifecycleObserverRegistry {

    /**
     * Both maps are keyed by ownerDescription. Registering another observer with the same key replaces the
     * earlier one.
     */
    private val destroyObservers: HashMap<String,DestroyLifeCycleObserver> = HashMap()

    /**
     * Stop observers follow the same keying and replacement rule as destroy observers.
     */
    private val stopObservers: HashMap<String,StopLifeCycleObserver> = HashMap()

    /**
     * Removal goes by key only, so it drops whichever observer is stored under that description at
     * that moment.
     */
    private val observerListener = object : LifecycleListener {
        override fun onDestroyObserverDetached(observer: DestroyLifeCycleObserver) {
            destroyObservers.remove(observer.ownerDescription)
        }

        override fun onStopObserverDetached(observer: StopLifeCycleObserver) {
            stopObservers.remove(observer.ownerDescription)
        }
    }

    fun registerDestroyObserver(destroyObserver: DestroyLifeCycleObserver) {
        destroyObservers[destroyObserver.ownerDescription] = destroyObserver
        // Without this callback, a detached observer would stay in the map and keep being returned
        // by lookups.
        destroyObserver.callback = observerListener
    }

    fun registerStopObserver(stopObserver: StopLifeCycleObserver) {
        stopObservers[stopObserver.ownerDescription] = stopObserver
        stopObserver.callback = observerListener
    }

    /**
     * Returns null when nothing is registered under the key or the observer has already detached.
     */
    fun findDestroyObserver(key: String): DestroyLifeCycleObserver? {
       return destroyObservers[key]
    }

    fun findStopObserver(key: String): StopLifeCycleObserver? {
       return  stopObservers[key]
    }

}
