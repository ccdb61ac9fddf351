/*
 * Turns a no-argument callback into a one-argument error handler that ignores the Throwable it
 * receives and just runs the callback.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class DispatchErrorCallback(
    private val callback: () -> Unit
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        val director = m__m
        if (director != null && director.isRedirect("7ecdfde3", 0)) {
            director.invocationDispatch("7ecdfde3", 0, this, error)
            return
        }
        // The error is passed on only when the call is redirected.
        callback()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
