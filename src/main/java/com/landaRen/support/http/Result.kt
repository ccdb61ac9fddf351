/*
 * Represents an operation's outcome as a success carrying data, an error carrying a throwable, or
 * loading, and renders each case as text; toString first checks the class's RuntimeDirector and
 * returns its dispatched result when isRedirect(0) is true.
 */
package com.landaRen.support.http

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

sealed class Result<out R> {
    companion object {
        var m__m: RuntimeDirector? = null

    }

    data class Success<out T>(val data: T) : Result<T>() {
        companion object {
            var m__m: RuntimeDirector? = null

        }

    }

    data class Error(val t: Throwable) : Result<Nothing>() {
        companion object {
            var m__m: RuntimeDirector? = null

        }

    }

    object Loading : Result<Nothing>()

    override fun toString(): String {
        /**
         * Copied to a local so the null check and both calls use the same value.
         */
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
        } else {
            when (this) {
                is Success -> "Success[data=$data]"
                is Error -> "Error[throwable=$t]"
                Loading -> "Loading"
            }
        }
    }
}
