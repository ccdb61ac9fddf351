/*
 * Packages a call to the holder's retryDispatch, with the flag set to true, as a no-argument
 * function that can be passed wherever a () -> Unit is expected.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class RetryDispatchAction(
    private val holder: BaseSdkHolder
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-3f629dc0", 0)) {
            director.invocationDispatch("-3f629dc0", 0, this)
            return
        }
        holder.retryDispatch(true)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
