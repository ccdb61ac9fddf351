/*
 * Debug action that sends one fixed test event through KibanaManager, unless m__m redirects it to
 * invocationDispatch.
 */
package com.landaren.zennorio.debug

import account.KibanaManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

object ImmediateTestEventSender : Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-533e8bc", 0)) {
            // The map tags the event with module_name "immediately". The true flag is passed as
            // given, and its effect is decided inside KibanaManager.
            KibanaManager.getInstance().send(
                mapOf<String, Any>("test" to "test", "module_name" to "immediately"),
                true
            )
            return
        }
        runtimeDirector.invocationDispatch("-533e8bc", 0, this, *EmptyArgs.INSTANCE)
    }
}
