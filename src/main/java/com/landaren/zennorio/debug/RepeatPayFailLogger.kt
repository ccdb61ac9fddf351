package com.landaren.zennorio.debug

import account.KibanaManager
import com.landaren.zennorio.commonlib.manager.PayStep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Debug action that reports the FLOAT_CLIENT_PAY_RESULT pay step with a fixed failure message
 * through KibanaManager 1000 times, unless m__m redirects it to invocationDispatch.
 */
object RepeatPayFailLogger : Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-2975498d", 0)) {
            // A new empty map is built for each of the 1000 calls. The message ends at "orderNo is
            // " with nothing appended after it.
            repeat(1000) {
                KibanaManager.getInstance().reportPay(mutableMapOf<String,Any>(), PayStep.FLOAT_CLIENT_PAY_RESULT, "type is failed,orderNo is ")
            }
            return
        }
        runtimeDirector.invocationDispatch("-2975498d", 0, this, *EmptyArgs.INSTANCE)
    }
}
