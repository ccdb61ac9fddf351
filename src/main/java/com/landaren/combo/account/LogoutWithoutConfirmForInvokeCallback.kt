/*
 * Relays logout outcomes to an IInvokeCallback. Each method first reads the shared static m__m.
 * When it redirects that method's index (0 cancel, 2 failure, 1 success), the arguments go to
 * invocationDispatch and no reply is sent. Otherwise the default reply runs.
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Uses the same codes as LogoutForInvokeCallback (-104 failure, -105 cancel) but records no
 * performance action.
 */
class LogoutWithoutConfirmForInvokeCallback(private val callback: IInvokeCallback) : IAccountModule.ILogoutCallback {

    override fun onCancel() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            callback.callback(IAccountModule.LOGOUT_CANCEL, "Acme sdk logout cancel")
            return
        }
        runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY)
    }

    override fun onFailed(code: Int, e: Exception) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            // The module's code is dropped, and a null exception message becomes an empty string.
            callback.callback(IAccountModule.LOGOUT_FAILED, e.message ?: "")
            return
        }
        runtimeDirector.invocationDispatch(2, this, arrayOf(code, e))
    }


    companion object {
        /**
         * Starts as null, so every method sends its default reply until something assigns a
         * director.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onSuccess(message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            // Local logout state is updated before replying. The caller gets a fixed message, not
            // the module's message.
            ComboLoginManager.logoutSuccess()
            callback.callbackSuccess("logout without confirm success")
            return
        }
        // The original message is passed through here, even though the default path replaces it.
        runtimeDirector.invocationDispatch(1, this, arrayOf(message))
    }
}
