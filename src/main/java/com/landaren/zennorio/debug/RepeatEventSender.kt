package com.landaren.zennorio.debug

import account.KibanaManager
import com.landaren.zennorio.commonlib.manager.PayStep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Debug action that reports the FLOAT_PULL_GOODS_FAILED pay step through KibanaManager 1000 times,
 * unless m__m redirects it to invocationDispatch.
 */
object RepeatEventSender : Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-2975498e", 0)) {
            // The reports are made one after another on the calling thread with no delay. Each one
            // gets a new empty map, so nothing is shared between calls.
            repeat(1000) {
                KibanaManager.getInstance().reportPay(mutableMapOf<String, Any>(), PayStep.FLOAT_PULL_GOODS_FAILED)
            }
            return
        }
        runtimeDirector.invocationDispatch("-2975498e", 0, this, *EmptyArgs.INSTANCE)
    }
}
