/*
 * Debug action that ends the process with status 0, unless the RuntimeDirector in m__m redirects
 * it.
 */
package com.landaren.zennorio.debug

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.system.exitProcess
import util.EmptyArgs

object ExitAppAction : Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-533e8b4", 0)) {
            // exitProcess never returns, so the dispatch below is reached only on the redirected
            // path.
            exitProcess(0)
        }
        runtimeDirector.invocationDispatch("-533e8b4", 0, this, *EmptyArgs.INSTANCE)
    }
}
