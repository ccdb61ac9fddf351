/*
 * Applies an environment value when invoked. ComboLoginManager reloads its configuration first,
 * and only then does channelImpl receive env.
 */
package com.landaren.combo.account

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

internal class SetEnvironmentAction(private val env: Int) : () -> Unit {
    override fun invoke() {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@SetEnvironmentAction,EmptyArgs.EMPTY)
            return
        }
        ComboLoginManager.loadConfigWhenSetEnvironment()
        channelImpl.setEnvironment(env)
    }
    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
