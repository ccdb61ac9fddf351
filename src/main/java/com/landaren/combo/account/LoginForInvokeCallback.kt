/*
 * Turns account-module login outcomes into replies on a generic invoke callback and closes the
 * LOGIN performance action with a matching result. Cancel and failure reply with the module's
 * LOGIN_CANCEL and LOGIN_FAILED codes plus a text, and success sends the message with the response
 * entity converted to a map. Here the check is inverted: the local body runs unless the director
 * in m__m claims the method's index (0 success, 1 failure, 2 cancel).
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class LoginForInvokeCallback(private val callback: IInvokeCallback) : IAccountModule.ILoginCallback {

    override fun onCancel() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            callback.callback(IAccountModule.LOGIN_CANCEL, "login cancel")
            // The reply is sent before the action is closed; if there is no performance module,
            // the action end is simply skipped.
            ComboInternal.performanceModule()?.onActionEnd("LOGIN", "CANCEL")
            return
        }
        runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY)
    }

    override fun onFailed(code: Int, e: Exception) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            // The incoming code is dropped and the reply always uses LOGIN_FAILED; a null
            // exception message falls back to a fixed text.
            callback.callback(IAccountModule.LOGIN_FAILED, e.message ?: "login failed")
            ComboInternal.performanceModule()?.onActionEnd("LOGIN", "FAILURE")
            return
        }
        runtimeDirector.invocationDispatch(1, this, arrayOf(code, e))
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onSuccess(message: String, entity: IAccountModule.ComboLoginResponseEntity) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            callback.callbackSuccess(message, entity.toResponseMap())
            // Ending with no second argument marks the success case, unlike the CANCEL and FAILURE
            // ends above.
            ComboInternal.performanceModule()?.onActionEnd("LOGIN")
            return
        }
        runtimeDirector.invocationDispatch(0, this, arrayOf(message, entity))
    }
}
