/*
 * Wraps a logout callback so that a successful logout first tells ComboLoginManager through
 * logoutSuccess and then forwards the message. Cancel and failure are forwarded unchanged,
 * including the original code. The director in m__m uses index 0 for cancel, 1 for failure and 2
 * for success.
 */
package com.landaren.combo.account

import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class LogoutWrapperCallback(private val callback: IAccountModule.ILogoutCallback) : IAccountModule.ILogoutCallback {

    override fun onSuccess(message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            // logoutSuccess runs before the wrapped callback, so anything the wrapped callback
            // does happens after the manager's update.
            ComboLoginManager.logoutSuccess()
            callback.onSuccess(message)
            return
        }
        runtimeDirector.invocationDispatch(2, this, arrayOf(message))
    }

    override fun onCancel() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            callback.onCancel()
            return
        }
        runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY)
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onFailed(code: Int, e: Exception) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            // Unlike the invoke adapters, the original code and exception are passed on intact.
            callback.onFailed(code, e)
            return
        }
        runtimeDirector.invocationDispatch(1, this, arrayOf(code, e))
    }
}
