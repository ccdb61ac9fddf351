/*
 * Adapts IComboExternCallBack onto a DefaultInvokeCallback built from the constructor's code and
 * invokeName with an empty third argument, so results reported here reach that delegate.
 */
package com.landaren.combo.framework.extern

import com.landaren.combo.extern.api.IComboExternCallBack
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class ComboExternCallback(
    code: Int,
    invokeName: String
) : IComboExternCallBack {
    private val realCallback = DefaultInvokeCallback(code,invokeName,"")
    override fun callback(
        code: Int,
        returnMessage: String,
        data: Any?
    ) {
        // Copying the companion field into a local lets Kotlin smart-cast it after the null check;
        // when it redirects index 0 (1 in callbackSuccess), the arguments go to it as an array and
        // the delegate is skipped.
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(code, returnMessage, data))
            return
        }
        realCallback.callback(code,returnMessage,data)
    }

    override fun callbackSuccess(
        message: String,
        data: Any?
    ) {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(message, data))
            return
        }
        realCallback.callbackSuccess(message,data)
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
