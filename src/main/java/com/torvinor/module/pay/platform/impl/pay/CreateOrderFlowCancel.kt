/*
 * Adapts a code-and-message cancel signal into an IInvokeCallback result with code -108.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.landaren.combo.base.IInvokeCallback

class CreateOrderFlowCancel(private val callback: IInvokeCallback) : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        // The incoming code appears only inside the message text. The callback always receives
        // -108.
        callback.callback(
            -108,
            "mdk pay cancel,code is $code,msg is $msg"
        )
    }
}
