/*
 * LiveData Observer that passes each value to a Kotlin function. It exposes that function through
 * FunctionAdapter, so two wrappers around the same function compare equal and hash alike. Every
 * method can be redirected through the director by its index before the plain body runs.
 */
package com.landaren.telsalia.playcenter.view

import androidx.lifecycle.Observer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.FunctionAdapter
import util.EmptyArgs

/**
 * Observer that forwards every change to the wrapped function.
 */
class FunctionObserverWrapper<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    /**
     * Both equals and hashCode go through this method, so a redirected delegate changes them as
     * well.
     */
    override fun getFunctionDelegate(): Function<*> {
        val director = m__m
        if (director != null && director.isRedirect("-77c6245e", 1)) {
            return director.invocationDispatch("-77c6245e", 1, this, *EmptyArgs.EMPTY) as Function<*>
        }
        return function
    }

    override fun onChanged(value: T?) {
        val director = m__m
        if (director != null && director.isRedirect("-77c6245e", 0)) {
            director.invocationDispatch("-77c6245e", 0, this, value)
            return
        }
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-77c6245e", 2)) {
            return director.invocationDispatch("-77c6245e", 2, this, other) as Boolean
        }
        // This matches any Observer that is also a FunctionAdapter, not only this class, when the
        // delegates are equal. For example, two wrappers around one lambda instance are equal.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        val director = m__m
        if (director != null && director.isRedirect("-77c6245e", 3)) {
            return director.invocationDispatch("-77c6245e", 3, this, *EmptyArgs.EMPTY) as Int
        }
        // This stays in step with equals: equal delegates give equal hashes.
        return getFunctionDelegate().hashCode()
    }

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
