/*
 * Does the same two steps in the same order: a configuration reload through ComboLoginManager,
 * then channelImpl.setEnvironment(env). The redirect path passes EmptyArgs.EMPTY, so env is
 * reached there only through the instance.
 */
package com.landaren.combo.account

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

internal class SetEnvironmentSecondAction(private val env: Int) : () -> Unit {
    override fun invoke() {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@SetEnvironmentSecondAction,EmptyArgs.EMPTY)
            return
        }
        ComboLoginManager.loadConfigWhenSetEnvironment()
        channelImpl.setEnvironment(env)
    }
    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
