/*
 * A shared callback that does nothing by itself; its only effect is passing the call to
 * runtimeDirector when one is set and reports a redirect.
 */
package com.landaren.zennorio.sdkholder.mihoyo

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 空 lambda
 */
object NoOpAction  : () -> Unit {
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    override fun invoke() {
        val newIns = this
        val runtimeDirector = newIns.runtimeDirector
        if (runtimeDirector?.isRedirect("-7dd38af6", 0) == true) {
            runtimeDirector.invocationDispatch("-7dd38af6", 0, newIns, *EmptyArgs.EMPTY)
        }
    }
}
