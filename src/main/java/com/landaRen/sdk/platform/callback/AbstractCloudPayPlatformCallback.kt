/*
 * Maps every result entry point of IInvokeCallback onto one abstract onPayResult(code,
 * returnMessage, data), so a subclass handles a single method whatever form the result arrives in.
 * Each override first checks the static runtimeDirector for its own index. If that index is
 * redirected, the override passes its arguments to invocationDispatch and returns without reaching
 * onPayResult. The success variants call back into the callback overloads with code 0, so they
 * pass through two redirect checks.
 */
package com.landaRen.sdk.platform.callback

import com.landaren.combo.base.IInvokeCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

abstract class AbstractCloudPayPlatformCallback : IInvokeCallback {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    override fun invokeName(): String {
        val runtimeDirector = runtimeDirector
        // Returns an empty string unless index 7 is redirected.
        return if (runtimeDirector?.isRedirect(7) == true) {
            runtimeDirector.invocationDispatch(7, this, EmptyArgs.args) as String
        } else {
            ""
        }
    }

    override fun callback(code: Int, returnMessage: String, errmsg: String) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(code, returnMessage, errmsg))
            return
        }
        // The error text is passed on as the data argument.
        onPayResult(code, returnMessage, errmsg)
    }

    override fun callbackPlainText(resultText: String?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(3) == true) {
            runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>(resultText))
            return
        }
        // Integer.MIN_VALUE with an empty returnMessage marks a plain-text result, and resultText,
        // which may be null, becomes the data.
        onPayResult(Integer.MIN_VALUE, "", resultText)
    }

    override fun callback(code: Int, returnMessage: String, data: Any?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(code, returnMessage, data))
            return
        }
        onPayResult(code, returnMessage, data)
    }

    override fun callback(code: Int, returnMessage: String, vararg data: Pair<String, Any>) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(2) == true) {
            // The vararg array is passed on as a single element of the argument array.
            runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(code, returnMessage, data))
            return
        }
        // For a duplicate key the last pair's value wins, and no pairs give an empty map.
        val dataMap = data.toMap()
        onPayResult(code, returnMessage, dataMap)
    }

    override fun callbackSuccess(message: String, data: Any?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(5) == true) {
            runtimeDirector.invocationDispatch(5, this, arrayOf<Any?>(message, data))
            return
        }
        // data is typed Any?, so this call resolves to the Any? overload (index 1), not the String
        // one.
        callback(0, message, data)
    }

    /**
     * Every path that is not redirected ends here.
     */
    abstract fun onPayResult(code: Int, returnMessage: String, data: Any?)

    override fun callbackErrMsg(code: Int, returnMessage: String, errMsg: String,
                                vararg data: Pair<String, Any>) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(6) == true) {
            runtimeDirector.invocationDispatch(6, this, arrayOf<Any?>(code, returnMessage, errMsg, data))
            return
        }
        // errMsg reaches the subclass as the data argument.
        onPayResult(code, returnMessage, errMsg)
    }

    override fun callbackSuccess(message: String, vararg data: Pair<String, Any>) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(4) == true) {
            runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>(message, data))
            return
        }
        // The spread keeps the call on the Pair overload, so the subclass receives a Map even when
        // there are no pairs.
        callback(0, message, *data)
    }
}
