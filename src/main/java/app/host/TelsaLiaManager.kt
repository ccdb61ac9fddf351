/*
 * Caches destroy and stop observers in two maps keyed by each observer's ownerDescription, so that
 * repeated bindings for one owner share one observer. Adding an observer sets its callback to a
 * shared listener, which removes the entry when that observer reports it has detached. The maps
 * are plain HashMaps with no locking.
 */
package app.host

import com.landaren.zennorio.commonlib.architecture.DestroyLifeCycleObserver
import com.landaren.zennorio.commonlib.architecture.StopLifeCycleObserver

/**
 * 管理FragmentActivity/Activity生命周期Observer，以lifeOwner描述为key缓存
 */
object TelsaLiaManager {
    private val destroyObservers = hashMapOf<String, DestroyLifeCycleObserver>()
    private val stopObservers = hashMapOf<String, StopLifeCycleObserver>()

    fun addDestroyObserver(observer: DestroyLifeCycleObserver) {
        // An observer with the same description replaces the earlier entry in the map.
        destroyObservers[observer.ownerDescription] = observer
        observer.callback = listener
    }

    fun addStopObserver(observer: StopLifeCycleObserver) {
        stopObservers[observer.ownerDescription] = observer
        observer.callback = listener
    }

    fun getDestroyObserver(key: String): DestroyLifeCycleObserver? {

        return destroyObservers[key]
    }

    fun getStopObserver(key: String): StopLifeCycleObserver? {

        return stopObservers[key]
    }

    /**
     * The object's initializer assigns this before any method can run, so the add methods never
     * set a null callback.
     */
    private val listener = object : LifecycleListener {

        override fun onDestroyObserverDetached(observer: DestroyLifeCycleObserver) {

            // Removal is by description, so a later call for the same owner creates a fresh
            // observer.
            destroyObservers.remove(observer.ownerDescription)
        }

        override fun onStopObserverDetached(observer: StopLifeCycleObserver) {

            stopObservers.remove(observer.ownerDescription)
        }
    }

}
