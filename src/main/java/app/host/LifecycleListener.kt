package app.host

import com.landaren.zennorio.commonlib.architecture.DestroyLifeCycleObserver
import com.landaren.zennorio.commonlib.architecture.StopLifeCycleObserver

/**
 * Told by a lifecycle observer when its owner is destroyed (or stopped) and the observer has
 * disposed what it held, so the holder can forget the observer.
 */
interface LifecycleListener {
    fun onDestroyObserverDetached(observer: DestroyLifeCycleObserver)

    fun onStopObserverDetached(observer: StopLifeCycleObserver)
}
