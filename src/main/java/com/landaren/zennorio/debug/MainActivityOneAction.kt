package com.landaren.zennorio.debug

import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.topactivity.TopActivityHolder
import util.EmptyArgs

/**
 * Debug action that calls actionOne on the top activity when it is a MainActivity and does nothing
 * otherwise. When m__m redirects index 0, the call goes to invocationDispatch instead.
 */
object MainActivityOneAction : Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-533e8b7", 0)) {
            (TopActivityHolder.topActivity() as? MainActivity)?.actionOne()
            return
        }
        // The spread EmptyArgs.INSTANCE fills the argument array, since this method takes no
        // parameters.
        runtimeDirector.invocationDispatch("-533e8b7", 0, this, *EmptyArgs.INSTANCE)
    }
}
