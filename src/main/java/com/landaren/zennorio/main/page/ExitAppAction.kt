/*
 * Ends the app process as a no-argument function: it clears ActivityTracker.visible, then exits
 * with status 0, unless m__m redirects the call.
 */
package com.landaren.zennorio.main.page

import com.landaren.telsalia.playcenter.ActivityTracker
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import kotlin.system.exitProcess

object ExitAppAction : () -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = m__m
        // A redirected slot 0 runs the dispatched call instead, so both the flag clear and the
        // exit are skipped.
        if (runtimeDirector != null && runtimeDirector.isRedirect("7b311ecc", 0)) {
            runtimeDirector.invocationDispatch("7b311ecc", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        // Cleared before exitProcess(0), because nothing after that call runs.
        ActivityTracker.visible = false
        exitProcess(0)
    }

}
