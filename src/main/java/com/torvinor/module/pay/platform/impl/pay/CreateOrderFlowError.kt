/*
 * Maps create-order failure codes to IInvokeCallback results. Every branch then clears the
 * executor's preloaded web state.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.landaren.combo.base.IInvokeCallback

class CreateOrderFlowError(
    private val callback: IInvokeCallback,
    private val executor: AbstractPayExecutor
) : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        // Codes 115 and 141 pass through unchanged, with a default message when msg is null. Any
        // other code becomes -108, with both values put in the text. For example, code 500 with a
        // null msg gives "mdk pay failed cause: createOrder failed null | 500".
        when (code) {
            115 -> {
                callback.callback(
                    code,
                    msg ?: "pay failed cause login token invalid"
                )
                executor.clearPreloadWeb()
            }
            141 -> {
                callback.callback(
                    code,
                    msg ?: "pay failed cause goods platform response error"
                )
                executor.clearPreloadWeb()
            }
            else -> {
                // The original code survives only in the message string here.
                callback.callback(
                    -108,
                    "mdk pay failed cause: createOrder failed $msg | $code"
                )
                executor.clearPreloadWeb()
            }
        }
    }
}
