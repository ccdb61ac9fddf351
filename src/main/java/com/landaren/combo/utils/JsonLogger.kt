package com.landaren.combo.utils

import com.landaren.combo.log.ILogger
import com.landaren.combo.log.LoggerFactory
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object JsonLogger : () -> ILogger {
    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * Supplies the logger tagged "combo_json". JSONHelper's lazy calls this once and reuses the
     * result.
     */
    override fun invoke(): ILogger {
        val director = m__m
        if (director != null && director.isRedirect(0)) return director.invocationDispatch(0, this, arrayOf<Any?>()) as ILogger
        return LoggerFactory.getLogger("combo_json")
    }
}
