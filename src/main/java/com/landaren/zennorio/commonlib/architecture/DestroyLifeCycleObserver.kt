/*
 * Ties a set of RxJava disposables and an optional listener to the ON_DESTROY event of a
 * LifecycleOwner. The constructor registers the observer on the owner's lifecycle, so the creator
 * makes no separate subscribe call. Callers then pass subscriptions in through addDisposable. When
 * the owner is destroyed, onDestroy disposes and empties the shared CompositeDisposable and then
 * tells the callback, if one is set. Every member first asks the RuntimeDirector held in m__m
 * whether the call is redirected; if so, invocationDispatch supplies the result and the local body
 * is skipped.
 */
package com.landaren.zennorio.commonlib.architecture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.host.LifecycleListener
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

class DestroyLifeCycleObserver(
        private val lifeOwner: LifecycleOwner
) :
        LifecycleObserver {
    /**
     * Holds the subscriptions to end on destroy; clear() disposes them but leaves the container
     * open, so anything added afterwards is kept rather than disposed at once.
     */
    private val disposables = CompositeDisposable()

    init {
        // Registering here is what routes the owner's ON_DESTROY to onDestroy without any further
        // call from the creator.
        this.lifeOwner.lifecycle.addObserver(this)
    }

    fun getOwner(): LifecycleOwner {
        val director = m__m
        if (director != null && director.isRedirect("-33998fa2", 0)) {
            return director.invocationDispatch("-33998fa2", 0, this) as LifecycleOwner
        }
        return lifeOwner
    }


    /**
     * Optional listener, told only after cleanup has run; while it is null, destruction notifies
     * nobody.
     */
    var callback: LifecycleListener? = null
        get() {
            val director = m__m
            if (director != null && director.isRedirect("-33998fa2", 1)) {
                return director.invocationDispatch("-33998fa2", 1, this) as LifecycleListener?
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("-33998fa2", 2)) {
                director.invocationDispatch("-33998fa2", 2, this, value)
                return
            }
            field = value
        }

    fun addDisposable(disposable: Disposable) {
        val director = m__m
        if (director != null && director.isRedirect("-33998fa2", 4)) {
            director.invocationDispatch("-33998fa2", 4, this, disposable)
            return
        }
        // Subscriptions that have already ended are dropped, so the container holds only live
        // ones.
        if (disposable.isDisposed) return
        disposables.add(disposable)
    }


    /**
     * Built anew on each read from the owner's toString.
     */
    val ownerDescription: String get() {
        val director = m__m
        if (director != null && director.isRedirect("-33998fa2", 5)) {
            return director.invocationDispatch("-33998fa2", 5, this) as String
        }
        return lifeOwner.toString()
    }



    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        val director = m__m
        if (director != null && director.isRedirect("-33998fa2", 3)) {
            director.invocationDispatch("-33998fa2", 3, this)
            return
        }

        // Subscriptions are disposed before the listener is called, so the listener sees an empty
        // container; this observer stays registered with the lifecycle.
        disposables.clear()
        callback?.onDestroyObserverDetached(this)
    }


    /**
     * Shared by all instances: setting m__m once affects the guarded members of every
     * DestroyLifeCycleObserver.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
