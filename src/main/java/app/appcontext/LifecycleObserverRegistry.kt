package app.appcontext

import com.landaren.sora.commlib.utils.DestroyLifeCycleObserver
import com.landaren.sora.commlib.utils.StopLifeCycleObserver
import java.util.HashMap

object LifecycleObserverRegistry {

    /**
     * Both maps are keyed by getKey(). Registering another observer with the same key replaces the
     * earlier one.
     */
    private val destroyObservers: HashMap<String,DestroyLifeCycleObserver> = HashMap()

    private val stopObservers: HashMap<String,StopLifeCycleObserver> = HashMap()

    /**
     * Removal drops the entry by key. The next bind for that owner then creates and registers a
     * fresh observer.
     */
    private val observerListener = object : LifecycleObserverListener {
        override fun onDestroyObserverRemoved(observer: DestroyLifeCycleObserver) {
            destroyObservers.remove(observer.getKey())
        }

        override fun onStopObserverRemoved(observer: StopLifeCycleObserver) {
            stopObservers.remove(observer.getKey())
        }
    }

    fun registerDestroyObserver(destroyObserver: DestroyLifeCycleObserver) {
        destroyObservers[destroyObserver.getKey()] = destroyObserver
        // The same listener serves every observer, so each removal is routed back into the
        // matching map.
        destroyObserver.setRemovedListener(observerListener)
    }

    fun registerStopObserver(stopObserver: StopLifeCycleObserver) {
        stopObservers[stopObserver.getKey()] = stopObserver
        stopObserver.setRemovedListener(observerListener)
    }

    fun findDestroyObserver(key: String): DestroyLifeCycleObserver? {
       return destroyObservers[key]
    }

    fun findStopObserver(key: String): StopLifeCycleObserver? {
       return  stopObservers[key]
    }

}
