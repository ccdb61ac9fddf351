/*
 * Supplies the do-nothing default for the pay-result callback, so callers of pay need not pass
 * one; a set, redirecting m__m receives the result instead.
 */
package com.landaren.zennorio.interfaces.pay

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * onPayResult 默认回调函数
 */
object NoOpPayResultCallback : (PayResult) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(data: PayResult) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-125cc6b7", 0)) {
            runtimeDirector.invocationDispatch("-125cc6b7", 0,
                this, *arrayOf(data))
        }
    }
}
