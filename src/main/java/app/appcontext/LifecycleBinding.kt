/*
 * Attaches an Rx Disposable to a lifecycle observer. Only one observer is kept per owner, looked
 * up in LifecycleObserverRegistry by owner.toString(). When no observer is found, a new one is
 * created and registered before the disposable is added. Each function returns the same disposable
 * so calls can chain. It returns null, leaving the disposable unbound, when the owner is null or
 * the context is not an AppCompatActivity.
 */
package app.appcontext

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.landaren.zennorio.commonlib.architecture.DestroyLifeCycleObserver
import com.landaren.zennorio.commonlib.architecture.StopLifeCycleObserver
import io.reactivex.disposables.Disposable

fun Disposable.bindDestroyLifecycle(owner: LifecycleOwner?): Disposable? {
    if (owner == null) return null
    // Lookup uses owner.toString(), so reuse works only if the observer's ownerDescription is that
    // same string. All disposables bound to one owner share one observer.
    val destroyObserver =
        LifecycleObserverRegistry.findDestroyObserver(owner.toString()) ?: DestroyLifeCycleObserver(
            owner
        ).also {
            LifecycleObserverRegistry.registerDestroyObserver(it)
        }
    return this.also { destroyObserver.addDisposable(it) }
}

fun Disposable.bindActivityLifecycle(context: Context?): Disposable? {
    // Contexts other than AppCompatActivity, such as an Application, are not bound at all.
    if (context != null && context is AppCompatActivity) {
        val destroyObserver =
            LifecycleObserverRegistry.findDestroyObserver(context.toString())
                ?: DestroyLifeCycleObserver(context).also {
                    LifecycleObserverRegistry.registerDestroyObserver(
                        it
                    )
                }
        return this.also { destroyObserver.addDisposable(it) }
    }
    return null
}

fun Disposable.bindStopLifecycle(owner: LifecycleOwner?): Disposable? {
    if (owner == null) return null
    // Stop observers live in their own registry map, so one owner can hold a destroy observer and
    // a stop observer at the same time.
    val stopObserver =
        LifecycleObserverRegistry.findStopObserver(owner.toString()) ?: StopLifeCycleObserver(
            owner
        ).also {
            LifecycleObserverRegistry.registerStopObserver(it)
        }
    return this.also { stopObserver.addDisposable(it) }
}
