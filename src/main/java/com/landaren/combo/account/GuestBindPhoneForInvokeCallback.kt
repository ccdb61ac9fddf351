/*
 * Adapts guest phone-binding results to a generic invoke callback: success passes the message
 * through unchanged, and failure replies with the code -1 whatever code arrives. Each method first
 * reads the shared static director in m__m, and if that director claims the method's index (0
 * success, 1 failure), the call and its arguments go to it and the local body is skipped.
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class GuestBindPhoneForInvokeCallback(private val callback: IInvokeCallback) : IAccountModule.IGuestBindCallback {

    override fun onFailed(code: Int, e: Exception) {
        // Reading the field once into a local means the null check and the dispatch use the same
        // director even if m__m is reassigned in between.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(code, e))
            return
        }
        // The reply keeps the fixed code -1 and carries the exception message, with a fixed
        // message as fallback.
        callback.callback(-1, e.message ?: "bind failed")
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onSuccess(message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(message))
            return
        }
        callback.callbackSuccess(message)
    }
}
