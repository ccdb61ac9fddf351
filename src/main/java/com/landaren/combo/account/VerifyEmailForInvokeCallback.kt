/*
 * Forwards an email verification result, which may be null, to an IInvokeCallback as plain text
 * through callbackPlainText. A redirect on index 0 sends the message to invocationDispatch
 * instead.
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class VerifyEmailForInvokeCallback(
    private val callback: IInvokeCallback
) : IAccountModule.IResultCallback {
    override fun onResult(message: String?) {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@VerifyEmailForInvokeCallback,arrayOf(message))
            return
        }
        callback.callbackPlainText(message)
    }
    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
