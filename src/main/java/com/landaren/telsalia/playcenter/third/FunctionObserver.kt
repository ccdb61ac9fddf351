/*
 * Adapts a one-argument Kotlin function to a lifecycle Observer, passing each onChanged value
 * straight to the function. Equality and hashing go through functionDelegate, so two wrappers
 * around the same function compare equal and hash alike, and each member can be redirected.
 */
package com.landaren.telsalia.playcenter.third

import androidx.lifecycle.Observer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver constructor(
    private val function: Function1<Any?, Unit>
): Observer<Any?>, FunctionAdapter {
    /**
     * Returns the wrapped function unless redirected, and equals and hashCode read it through this
     * getter.
     */
    override fun getFunctionDelegate(): Function<*>
        {
            val director = m__m
            if (director != null && director.isRedirect("c823900", 1)) {
                return director.invocationDispatch("c823900", 1, this) as Function<*>
            }
            return function
        }

    override fun onChanged(t: Any?) {
        val director = m__m
        if (director != null && director.isRedirect("c823900", 0)) {
            director.invocationDispatch("c823900", 0, this, t)
            return
        }
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("c823900", 2)) {
            return director.invocationDispatch("c823900", 2, this, other) as Boolean
        }

        // Any Observer that also implements FunctionAdapter matches when its delegate equals ours,
        // whatever its class; anything else is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        } else {
            return false
        }

    }

    override fun hashCode(): Int {
        val director = m__m
        if (director != null && director.isRedirect("c823900", 3)) {
            return director.invocationDispatch("c823900", 3, this) as Int
        }
        return functionDelegate.hashCode()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
