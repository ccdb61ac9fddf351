/*
 * Supplies the log configuration whose enable() returns ZennoRioConfig.enableDebugPanel, unless
 * m__m is set and reports a redirect for key "-52f6725", index 0, in which case the dispatched
 * Boolean is returned instead.
 */
package com.landaren.zennorio.app

import app.zennorio.config.ZennoRioConfig
import app.log.LogConfig
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class CGSoraLogConfig : LogConfig() {
    override fun enable(): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-52f6725", 0)) {
            return runtimeDirector.invocationDispatch("-52f6725", 0, this, EmptyArgs.args) as Boolean
        }
        return ZennoRioConfig.enableDebugPanel
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
