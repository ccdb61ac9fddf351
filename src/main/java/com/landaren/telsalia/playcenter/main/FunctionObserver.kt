/*
 * Wraps a Kotlin function as a LiveData Observer, passing each changed value to it. Equality and
 * hash code come from the wrapped function rather than the wrapper, so two wrappers around the
 * same function compare equal and hash alike. Every method first checks the shared
 * RuntimeDirector, using indexes 0 to 3 under one key.
 */
package com.landaren.telsalia.playcenter.main

import androidx.lifecycle.Observer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.FunctionAdapter

/**
 * 本地函数观察者类,用与订阅对象
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onChanged(t: Any?) {
        if (m__m?.isRedirect("5ab4dc8f", 0) == true) {
            m__m?.invocationDispatch("5ab4dc8f", 0, this, t)
            return
        }
        function(t)
    }

    /**
     * Returns the wrapped function; equals and hashCode both read this property, so redirecting it
     * also changes their results.
     */
    override fun getFunctionDelegate(): Function<*>
        {
            return if (m__m?.isRedirect("5ab4dc8f", 1) == true) {
                m__m?.invocationDispatch(
                    "5ab4dc8f",
                    1,
                    this
                ) as Function<*>
            } else function
        }

    override fun equals(other: Any?): Boolean {
        if (m__m?.isRedirect("5ab4dc8f", 2) == true) {
            return m__m?.invocationDispatch(
                "5ab4dc8f",
                2,
                this,
                other
            ) as Boolean
        }
        // Another Observer that is also a FunctionAdapter is equal when its delegate equals this
        // one; any other object, including null, is unequal.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        if (m__m?.isRedirect("5ab4dc8f", 3) == true) {
            return m__m?.invocationDispatch("5ab4dc8f", 3, this) as Int
        }
        // Kept consistent with equals by hashing the same delegate.
        return functionDelegate.hashCode()
    }
}
