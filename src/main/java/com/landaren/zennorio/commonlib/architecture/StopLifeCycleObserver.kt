/*
 * Ends a list of RxJava disposables when a LifecycleOwner reaches ON_STOP, then detaches itself.
 * The constructor adds the observer to the owner's lifecycle, and addDisposable collects live
 * subscriptions. The ON_STOP handler, named onDestroy, disposes each one still active, empties the
 * list, removes itself from the lifecycle and finally calls the optional listener. Because it
 * unregisters, the cleanup runs for one stop only. Each member defers to the RuntimeDirector in
 * m__m when that director reports the call as redirected.
 */
package com.landaren.zennorio.commonlib.architecture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.host.LifecycleListener
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class StopLifeCycleObserver(
        private val lifeOwner: LifecycleOwner
) :
        LifecycleObserver {
    /**
     * A plain list rather than a CompositeDisposable, so disposal is done entry by entry in
     * onDestroy.
     */
    private val disposables = ArrayList<Disposable>()

    init {
        // Registering here is what routes the owner's ON_STOP to onDestroy.
        this.lifeOwner.lifecycle.addObserver(this)
    }


    var callback: LifecycleListener? = null
        get() {
            val director = m__m
            if (director != null && director.isRedirect("-6dc5359a", 0)) {
                return director.invocationDispatch("-6dc5359a", 0, this) as LifecycleListener?
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("-6dc5359a", 1)) {
                director.invocationDispatch("-6dc5359a", 1, this, value)
                return
            }
            field = value
        }

    fun addDisposable(disposable: Disposable) {
        val director = m__m
        if (director != null && director.isRedirect("-6dc5359a", 3)) {
            director.invocationDispatch("-6dc5359a", 3, this, disposable)
            return
        }
        // A subscription that has already ended is not stored.
        if (disposable.isDisposed) return
        disposables.add(disposable)
    }

    val ownerDescription: String get() {
        val director = m__m
        if (director != null && director.isRedirect("-6dc5359a", 4)) {
            return director.invocationDispatch("-6dc5359a", 4, this) as String
        }
        return lifeOwner.toString()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onDestroy() {
        val director = m__m
        if (director != null && director.isRedirect("-6dc5359a", 2)) {
            director.invocationDispatch("-6dc5359a", 2, this)
            return
        }
        // Entries that ended on their own are skipped; only the still-active ones get dispose().
        disposables.forEach {
            if (it.isDisposed) return@forEach
            it.dispose()
        }

        // The list is emptied, then the observer unregisters so later stops do not reach it; the
        // listener is called last, after cleanup is complete.
        disposables.clear()
        lifeOwner.lifecycle.removeObserver(this)
        callback?.onStopObserverDetached(this)
    }


    /**
     * Shared by all instances: setting m__m once affects the guarded members of every
     * StopLifeCycleObserver.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
