/*
 * Adapts the account init callback to IInvokeCallback. Success passes the result JSON through
 * unchanged, and failure becomes a fixed INIT_FAILED report. A redirected index sends the
 * arguments to invocationDispatch instead.
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class RealInitForInvokeCallback(
    private val callback: IInvokeCallback
) : IAccountModule.IAccountModuleInitCallback {
    override fun onSuccess(resultJson: String) {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@RealInitForInvokeCallback,arrayOf(resultJson))
            return
        }
        // The JSON string is forwarded as is, with no parsing and no added fields.
        callback.callbackSuccess(resultJson)
    }

    override fun onFailed(code: Int, e: Exception) {
        runtimeDirector?.takeIf {
            it.isRedirect(1)
        }?.run {
            invocationDispatch(1, this@RealInitForInvokeCallback,arrayOf(code,e))
            return
        }
        // Every init failure becomes INIT_FAILED, and the original code and exception are dropped.
        callback.callback(IAccountModule.INIT_FAILED, "mdk init failed")
    }
    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
