/*
 * Reacts to a payment result from the main activity by telling its view model about success;
 * invoke and onPayResult share one redirect check.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 处理支付结果接口
 */
class PayResultHandler(
    private val activity: MainActivity
) : (PayResult) -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(result: PayResult) {
        onPayResult(result)
    }

    fun onPayResult(result: PayResult) {
        if (m__m?.isRedirect("-75c0b2c6", 0) == true) {
            m__m?.invocationDispatch("-75c0b2c6", 0, this, result)
            return
        }
        // Only code 0 calls onPaySuccess; any other code, such as 1 or -1, falls through with no
        // action.
        when (result.code) {
            0 -> {
                activity.viewModel.onPaySuccess()
            }
        }
    }
}
