/*
 * Receives the outcome of a goods fetch; onFailed can also carry a response payload.
 */
package com.landaren.combo.account.goods

interface GoodsPlatformCallBack {
    fun onSuccess(response: Any?)
    fun onFailed(code: Int, msg: String, response: Any? = null)
}
