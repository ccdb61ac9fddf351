/*
 * Callback contract that reports a named invocation's outcome, with optional data.
 */
package com.landaren.combo.extern.api

interface IComboExternCallBack {
    fun callbackSuccess(invokeName: String, data: Any? = null)
    fun callback(code: Int, invokeName: String, data: Any? = null)
}
