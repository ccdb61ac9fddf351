/*
 * A LiveData that delivers only values set after an observer subscribed, dropping the value the
 * base class replays when an observer is added. Every setValue and postValue raises a version
 * counter. Each observer is wrapped in ObserverWrapper, which records the version current when the
 * wrapper is made and forwards a change only once the counter has moved past it. setNewValue and
 * postNewValue also store the value in latestValue, which wrappers created with active set to true
 * re-deliver when a dispatch carries no new version. The observers list lets removeObserver find
 * the wrapper that belongs to a caller's observer.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.io.Serializable
import util.EmptyArgs

class NotStickyLiveData<T> : LiveData<T>(), Serializable {

    /**
     * Every method in this class first reads this field; when it is non-null and isRedirect
     * returns true for that method's key and index, the call goes to invocationDispatch instead
     * and the body below is skipped.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * 内部的版本号
     */
    private var version: Int = 0

    /**
     * 内部的最后一个值
     */
    private var latestValue: T? = null

    /**
     * Holds each wrapper made by observeInternal so that removeObserver can map the caller's
     * Observer back to the wrapper registered with super; entries are added only in
     * observeInternal and removed only in removeObserver.
     */
    private val observers: MutableList<ObserverWrapper<*>> = mutableListOf()

    public override fun setValue(value: T?) {
        val runtimeDirector = app.util.NotStickyLiveData.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-299e374e", 1)) {
            runtimeDirector.invocationDispatch("-299e374e", 1, this, value)
            return
        }
        // The version is raised before super so that a synchronous dispatch already sees it. For
        // example, with version 3 and a wrapper at lastVersion 3, version becomes 4, the wrapper
        // forwards the value and moves to 4.
        version++
        super.setValue(value)
    }

    public override fun postValue(value: T?) {
        val runtimeDirector = app.util.NotStickyLiveData.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-299e374e", 0)) {
            runtimeDirector.invocationDispatch("-299e374e", 0, this, value)
            return
        }
        // The version rises at once on the calling thread, while the base class delivers later and
        // keeps only the last pending value. Two quick posts take version from 3 to 5, but the
        // wrapper gets one onChanged with the second value and sets lastVersion to 5.
        version++
        super.postValue(value)
    }

    fun setNewValue(value: T?) {
        val runtimeDirector = app.util.NotStickyLiveData.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-299e374e", 2)) {
            runtimeDirector.invocationDispatch("-299e374e", 2, this, value)
            return
        }
        // latestValue is written only here and in postNewValue, so plain setValue or postValue
        // calls leave the value that active wrappers replay unchanged.
        latestValue = value
        // Precondition: value is non-null, because `!!` throws otherwise.
        setValue(value!!)
    }

    fun postNewValue(value: T?) {
        val runtimeDirector = app.util.NotStickyLiveData.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-299e374e", 3)) {
            runtimeDirector.invocationDispatch("-299e374e", 3, this, value)
            return
        }
        latestValue = value
        // Unlike setNewValue, null passes through here; an active wrapper never replays a null
        // latestValue.
        postValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val runtimeDirector = app.util.NotStickyLiveData.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-299e374e", 4)) {
            runtimeDirector.invocationDispatch("-299e374e", 4, this, owner, observer)
            return
        }
        // Plain observe registers a non-active wrapper, so dispatches that bring no new version
        // are dropped rather than replayed.
        observeInternal(owner, observer, false)
    }

    /**
     * Registers the wrapper with the base LiveData, not the caller's observer. The wrapper's
     * starting version is taken now, so a value set before this call is not delivered. With active
     * set to true, dispatches at the same version, such as the replay on subscription, deliver
     * latestValue instead.
     */
    fun observeInternal(owner: LifecycleOwner, observer: Observer<in T>, active: Boolean) {
        val runtimeDirector = app.util.NotStickyLiveData.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-299e374e", 6)) {
            runtimeDirector.invocationDispatch("-299e374e", 6, this, owner, observer, active)
            return
        }
        val observerWrapper = ObserverWrapper(this, observer, active)
        observers.add(observerWrapper)
        super.observe(owner, observerWrapper)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: Observer<in T>) {
        val runtimeDirector = app.util.NotStickyLiveData.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-299e374e", 5)) {
            runtimeDirector.invocationDispatch("-299e374e", 5, this, observer)
            return
        }
        // Matches a wrapper whose inner observer is the argument, or a wrapper that is the
        // argument itself; when several match, the last one in list order wins. With no match,
        // remove stays null and the list is unchanged.
        var remove: ObserverWrapper<*>? = null
        for (observerWrapper in observers) {
            if (observerWrapper.getObserver() == observer || observerWrapper == observer) {
                remove = observerWrapper
            }
        }
        observers.remove(remove)
        // An observer with no wrapper here (added with observeForever) is removed as it is. The
        // cast is needed because a wrapper is an Observer<T>, while super expects Observer<in T>.
        super.removeObserver((remove ?: observer) as Observer<in T>)
    }

    class ObserverWrapper<T> constructor(
        /**
         * 观察的对象
         */
        private val owner: NotStickyLiveData<T>,
        /**
         * 观察者，data发生变化后的回调
         */
        private val observer: Observer<in T>,
        /**
         * 为 true 时，没有新版本也会把最后一个非空值回调给观察者
         */
        private val active: Boolean
    ) : Observer<T> {

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        /**
         * Starting at the owner's current version is what makes delivery non-sticky: a value
         * already held when the wrapper is made has a version equal to this, so it is not
         * forwarded.
         */
        private var lastVersion: Int = owner.version

        override fun onChanged(data: T) {
            val runtimeDirector = app.util.NotStickyLiveData.ObserverWrapper.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-7b8f789", 3)) {
                runtimeDirector.invocationDispatch("-7b8f789", 3, this, data)
                return
            }
            // 已经收到过当前版本的值
            // 那么如果 active 为 true，则用最后一个值重新执行一次回调
            if (lastVersion >= owner.version) {
                // The replay uses latestValue, not data, so after a later plain setValue an active
                // observer still gets the value last given to setNewValue or postNewValue; null is
                // never replayed.
                val value = owner.latestValue
                if (value != null && active) {
                    observer.onChanged(value)
                }
                return
            }
            // The wrapper jumps to the owner's version rather than adding one, so versions skipped
            // by coalesced posts are never delivered later.
            lastVersion = owner.version
            observer.onChanged(data)
        }

        /**
         * Returns the flag given at construction; it says nothing about the lifecycle state.
         */
        fun isActive(): Boolean {
            val runtimeDirector = app.util.NotStickyLiveData.ObserverWrapper.m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-7b8f789", 2)) {
                runtimeDirector.invocationDispatch("-7b8f789", 2, this, EmptyArgs.EMPTY) as Boolean
            } else active
        }

        fun getOwner(): NotStickyLiveData<T> {
            val runtimeDirector = app.util.NotStickyLiveData.ObserverWrapper.m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-7b8f789", 0)) {
                runtimeDirector.invocationDispatch("-7b8f789", 0, this, EmptyArgs.EMPTY) as NotStickyLiveData<T>
            } else owner
        }

        /**
         * removeObserver uses this to match a caller's observer against its wrapper.
         */
        fun getObserver(): Observer<in T> {
            val runtimeDirector = app.util.NotStickyLiveData.ObserverWrapper.m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-7b8f789", 1)) {
                runtimeDirector.invocationDispatch("-7b8f789", 1, this, EmptyArgs.EMPTY) as Observer<in T>
            } else observer
        }
    }
}
