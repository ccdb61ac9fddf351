/*
 * Maps logout results onto a generic invoke callback and ends the LOGOUT performance action with
 * CANCEL, FAILURE or no status. The director in m__m is checked with index 0 for cancel, 1 for
 * success and 2 for failure; this order differs from the login adapter, so the indices apply per
 * class.
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class LogoutForInvokeCallback(private val callback: IInvokeCallback) : IAccountModule.ILogoutCallback {

    override fun onCancel() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            // Cancel always replies with LOGOUT_CANCEL and this fixed text, since no input is
            // available to pass on.
            callback.callback(IAccountModule.LOGOUT_CANCEL, "Acme sdk logout cancel")
            ComboInternal.performanceModule()?.onActionEnd("LOGOUT", "CANCEL")
            return
        }
        runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY)
    }

    override fun onFailed(code: Int, e: Exception) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            // The incoming code is replaced by LOGOUT_FAILED, and a null exception message becomes
            // an empty string rather than a fallback text as in login.
            callback.callback(IAccountModule.LOGOUT_FAILED, e.message ?: "")
            ComboInternal.performanceModule()?.onActionEnd("LOGOUT", "FAILURE")
            return
        }
        runtimeDirector.invocationDispatch(2, this, arrayOf(code, e))
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onSuccess(message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            callback.callbackSuccess(message)
            // The reply goes out before the performance action is closed; with no performance
            // module, this second step is skipped.
            ComboInternal.performanceModule()?.onActionEnd("LOGOUT")
            return
        }
        runtimeDirector.invocationDispatch(1, this, arrayOf(message))
    }
}
