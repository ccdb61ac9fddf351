package com.landaren.zennorio.debug

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Debug action with an empty local body. It does something only when the RuntimeDirector in m__m
 * reports a redirect, in which case invocationDispatch handles the call.
 */
object NoOpAction : Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-533e89d", 0)) {

        } else {
            runtimeDirector.invocationDispatch("-533e89d", 0, this, *EmptyArgs.INSTANCE)
        }
    }
}
