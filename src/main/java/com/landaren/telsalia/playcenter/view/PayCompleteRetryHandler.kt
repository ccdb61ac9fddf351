/*
 * Payment callback with the same body as PayCompleteHandler: a PayResult code of 0 calls
 * onPaySuccess on the view model, and other codes do nothing. It has its own director field, so it
 * is redirected separately.
 */
package com.landaren.telsalia.playcenter.view

import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class PayCompleteRetryHandler(private val view: FloatClickExpandViewV2) : ((PayResult) -> Unit) {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(result: PayResult) {
        val director = m__m
        if (director != null && director.isRedirect("-14c71041", 0)) {
            director.invocationDispatch("-14c71041", 0, this, result)
            return
        }
        if (result.code == 0) {
            getViewModel(view).onPaySuccess()
        }
    }
}
