/*
 * Payment callback that calls onPaySuccess on the view model only when the PayResult code is 0.
 * Any other code is dropped without a call. A redirect through the director replaces the whole
 * body.
 */
package com.landaren.telsalia.playcenter.view

import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class PayCompleteHandler(private val view: FloatClickExpandViewV2) : ((PayResult) -> Unit) {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(result: PayResult) {
        val director = m__m
        if (director != null && director.isRedirect("-14d527c2", 0)) {
            director.invocationDispatch("-14d527c2", 0, this, result)
            return
        }
        if (result.code == 0) {
            getViewModel(view).onPaySuccess()
        }
    }
}
