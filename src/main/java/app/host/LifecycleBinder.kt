/*
 * Hands an RxJava Disposable to a lifecycle observer tied to an owner, so that the observer
 * manages it from then on. Each binding looks up a cached observer in TelsaLiaManager, creates and
 * registers one if none is found, and then adds the disposable to it. Each returns the same
 * disposable on success, or logs and returns null when the owner is unusable. LifecycleBinder
 * offers the same three bindings as plain functions.
 */
package app.host

import android.content.Context
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.log.SoraLog
import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.architecture.DestroyLifeCycleObserver
import com.landaren.zennorio.commonlib.architecture.StopLifeCycleObserver

/**
 * 交给lifeOwner对应的DestroyLifeCycleObserver管理，lifeOwner为空时返回null
 * 同一lifeOwner返回同一DestroyLifeCycleObserver
 */
@MainThread
fun Disposable.bindDestroy(lifeOwner: LifecycleOwner?): Disposable? {
    if (lifeOwner == null) {
        SoraLog.instance.error("null lifeOwner !!")
        return null
    }
    // The lookup key is the owner's toString(), but the cache stores entries under
    // observer.ownerDescription, so an observer is reused only when the two strings agree.
    var destroyObserver = TelsaLiaManager.getDestroyObserver(lifeOwner.toString())
    if (destroyObserver == null) {
        destroyObserver = DestroyLifeCycleObserver(lifeOwner)
        // Registering also sets the manager's callback on the observer, which removes this cache
        // entry once the observer detaches.
        TelsaLiaManager.addDestroyObserver(destroyObserver)
    }
    destroyObserver.addDisposable(this)
    return this
}

/**
 * 交给Activity对应的DestroyLifeCycleObserver管理，context不是AppCompatActivity时返回null
 * 同一Context返回同一DestroyLifeCycleObserver
 */
@MainThread
fun Disposable.bindActivity(context: Context?): Disposable? {
    // Only an AppCompatActivity is accepted; any other Context, such as an application context or
    // null, takes the else branch.
    if (context is AppCompatActivity) {
        var destroyObserver = TelsaLiaManager.getDestroyObserver(context.toString())
        if (destroyObserver == null) {
            // The activity itself serves as the lifecycle owner here.
            destroyObserver = DestroyLifeCycleObserver(context)
            TelsaLiaManager.addDestroyObserver(destroyObserver)
        }
        destroyObserver.addDisposable(this)
    } else {
        SoraLog.instance.error("null lifeOwner !!")
        return null
    }
    return this
}

/**
 * 交给lifeOwner对应的StopLifeCycleObserver管理，lifeOwner为空时返回null
 * 同一lifeOwner返回同一StopLifeCycleObserver
 */
fun Disposable.bindStop(lifeOwner: LifecycleOwner?): Disposable? {
    if (lifeOwner == null) {
        SoraLog.instance.error("null lifeOwner !!")
        return null
    }
    // Stop observers are kept in a separate map from destroy observers, so one owner can hold one
    // of each at once.
    var stopObserver = TelsaLiaManager.getStopObserver(lifeOwner.toString())
    if (stopObserver == null) {
        stopObserver = StopLifeCycleObserver(lifeOwner)
        TelsaLiaManager.addStopObserver(stopObserver)
    }
    stopObserver.addDisposable(this)
    return this
}

/** The same bindings, called as LifecycleBinder.bindX(disposable, owner). */
object LifecycleBinder {
    /**
     * Delegates to the extension function, with the same null result.
     */
    fun bindDestroy(disposable: Disposable, lifeOwner: LifecycleOwner?): Disposable? = disposable.bindDestroy(lifeOwner)

    fun bindActivity(disposable: Disposable, context: Context?): Disposable? = disposable.bindActivity(context)

    fun bindStop(disposable: Disposable, lifeOwner: LifecycleOwner?): Disposable? = disposable.bindStop(lifeOwner)
}
