/*
 * WebviewNoOperationAlertPageProvider passes this action as onTimeEnd. With no redirect from
 * runtimeDirector, invoking it does nothing.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

internal object EmptyCancelAction : () -> Unit {
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-16d6e5a5", 0)) {
            runtimeDirector.invocationDispatch("-16d6e5a5", 0, this, *EmptyArgs.EMPTY)
        }
    }
}
