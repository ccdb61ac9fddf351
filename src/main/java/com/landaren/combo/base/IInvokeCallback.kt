/*
 * Declares the ways a called method hands back its outcome: a code and message with an optional
 * data object, key-value pairs, a preformatted string or plain text. The companion constants are
 * the shared codes: 0 for success, -10 when no method matches, and -11 for an unknown error.
 */
package com.landaren.combo.base

interface IInvokeCallback {

    /**
     * invocation命名，用于匹配方法名
     */
    fun invokeName(): String

    /**
     * 相关数据回调，data可以填入数据
     */
    fun callback(returnCode: Int, returnMessage: String, data: Any? = null)

    /**
     *  callback同义
     */
    fun callbackSuccess(returnMessage: String, data: Any? = null)

    /**
     * 以键值对方式发送数据
     */
    fun callback(returnCode: Int, returnMessage: String, vararg parameters: Pair<String, Any>)

    /**
     * Carries the error text separately from returnMessage, so the message can stay short while
     * errMsg holds the detail.
     */
    fun callbackErrMsg(
        returnCode: Int,
        returnMessage: String,
        errMsg: String,
        vararg parameters: Pair<String, Any>,
    )

    /**
     * 回调时数据直接以string形式分发
     */
    fun callback(returnCode: Int, returnMessage: String, parameterListString: String)

    /**
     * The success form of the pair-based callback, so it takes no return code.
     */
    fun callbackSuccess(returnMessage: String, vararg parameters: Pair<String, Any>)

    /**
     * callback plain text
     */
    fun callbackPlainText(plainText: String?): Unit

    companion object  {

        const val INVOKE_SUCCESS = 0

        const val INVOKE_NO_SUCH_METHOD = -10

        const val INVOKE_ERROR_UNKNOWN = -11
    }
}
