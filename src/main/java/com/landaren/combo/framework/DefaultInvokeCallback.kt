/*
 * Turns each callback variant into an InvokeResult tagged with the constructor's index, invoke
 * name and dispatch name. It then hands that result to the first of ComboInternal's callback
 * interceptors, together with the whole interceptor list and a starting position of 0. Success
 * variants report code 0, and plain text reports Int.MIN_VALUE with an empty scene.
 */
package com.landaren.combo.framework

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.InvokeResult

class DefaultInvokeCallback(
    private val index: Int,
    private val invokeName: String,
    private val dispatchName: String,

) : IInvokeCallback {
    private fun realCallback(code: Int, scene: String, data: Any?, msg: String = "") {
        val invokeResult = InvokeResult(index, invokeName, code, scene, data, msg, ComboInternal.callbackInterceptors, 0, dispatchName)
        // Index 0 is read directly, so at least one interceptor must be registered before any
        // callback fires.
        ComboInternal.callbackInterceptors[0].intercept(invokeResult)
    }

    override fun callback(code: Int, returnMessage: String, data: Any?) {
        realCallback(code, returnMessage, data)
    }

    override fun callback(code: Int, returnMessage: String, vararg data: Pair<String, Any>) {
        // The vararg pairs become a Map, and when keys are duplicated the last pair wins.
        realCallback(code, returnMessage, data.toMap())
    }

    override fun callback(code: Int, returnMessage: String, errmsg: String) {
        realCallback(code, returnMessage, null, errmsg)
    }

    override fun callbackErrMsg(code: Int, returnMessage: String, errMsg: String, vararg data: Pair<String, Any>) {
        realCallback(code, returnMessage, data.toMap(), errMsg)
    }

    override fun callbackSuccess(message: String, data: Any?) {
        callback(0, message, data)
    }

    override fun callbackSuccess(message: String, vararg data: Pair<String, Any>) {
        callback(0, message, *data)
    }

    override fun callbackPlainText(data: String?) {
        realCallback(Int.MIN_VALUE, "", data)
    }

    override fun invokeName(): String {
        return invokeName
    }
}
