/*
 * Handles cancellation of order creation. It reports -108 with the given message to the callback
 * and then clears preloaded web state.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.landaren.combo.base.IInvokeCallback

class CreateOrderFlowCancelled(
    private val callback: IInvokeCallback,
    private val executor: AbstractPayExecutor
) : Function1<String?, Unit> {
    override fun invoke(msg: String?) {
        callback.callback(
            -108,
            "mdk pay cancel createOrder cancel $msg"
        )
        // The clearing runs after the callback, so it happens whether or not the caller reacts to
        // the cancel.
        executor.clearPreloadWeb()
    }
}
