/*
 * Adapts the pay platform's LasionCallBack to three lambdas. Success runs paySuccess, and a
 * failure is logged and then routed by its code to payFailed or payCancel.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.framework.utils.ComboLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.sdk.payplatform.caller.LasionCallBack

/**
 * 支付回调
 */
class RealPayCallBack(
    private val paySuccess: () -> Unit,
    private val payFailed: (Int, String) -> Unit,
    private val payCancel: (Int, String) -> Unit
) : LasionCallBack {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
    override fun onSuccess() {
        val arg: Array<Any?> = arrayOf<Any?>()
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arg)
            return
        }
        paySuccess.invoke()
    }

    override fun onFailed(code: Int, msg: String) {
        val arg: Array<Any?> = arrayOf<Any?>(code, msg)
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arg)
            return
        }
        ComboLog.w("pay platform pay failed $code | $msg")
        // Only codes 5200 and 7000 count as failures. Every other code, for example -1 or 0, goes
        // to payCancel with the same code and message.
        when (code) {
            5200, 7000 -> payFailed(code, msg)
            else -> payCancel(code, msg)
        }
    }
}
