/*
 * Reports an init failure without doing any work: invoking it calls onFailed with code -999 and a
 * RuntimeException built from an empty string, unless index 0 is redirected.
 */
package com.landaren.combo.account

import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

internal class RealInitFailedAction(private val callback: IAccountModule.IAccountModuleInitCallback) : () -> Unit {
    override fun invoke() {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@RealInitFailedAction,EmptyArgs.EMPTY)
            return
        }
        callback.onFailed(-999, RuntimeException(""))
    }

    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
