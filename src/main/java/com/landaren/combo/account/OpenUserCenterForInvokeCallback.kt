/*
 * Forwards user center results to a generic invoke callback: failure passes its code and message
 * through as they are, unlike the login and logout adapters, and success passes the message. The
 * director in m__m claims index 0 for success and 1 for failure.
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class OpenUserCenterForInvokeCallback(private val callback: IInvokeCallback) : IAccountModule.IUserCenterCallback {

    override fun onFailed(code: Int, message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            callback.callback(code, message)
            return
        }
        runtimeDirector.invocationDispatch(1, this, arrayOf(code, message))
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onSuccess(message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            callback.callbackSuccess(message)
            return
        }
        runtimeDirector.invocationDispatch(0, this, arrayOf(message))
    }
}
