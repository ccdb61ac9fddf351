/*
 * Carries a call's outcome through a chain of ICallbackInterceptor, in the same way that
 * Invocation carries a call forward. process wraps the values it is given in a new InvokeResult
 * placed at the next index. The interceptor list and dispatchName are copied unchanged from this
 * result.
 */
package com.landaren.combo.base

class InvokeResult(
    val invokeIndex: Int,
    val invokeName: String,
    val returnCode: Int,
    val returnMessage: String,
    val data: Any?,
    val errMsg: String,
    private val interceptors: List<ICallbackInterceptor>,
    private val index: Int,
    val dispatchName: String,
) {

    companion object {
        /**
         * Int.MIN_VALUE lies far from the shared codes 0, -10 and -11, so it cannot be mistaken
         * for any of them.
         */
        const val PLAIN_TEXT_RESULT: Int = Int.MIN_VALUE

    }

    fun process(
        invokeIndex: Int,
        invokeName: String,
        returnCode: Int,
        returnMessage: String,
        data: Any?,
        errMsg: String,
    ) {
        // The last interceptor's process call does nothing, so the result stops travelling there.
        if (index + 1 < interceptors.size) {
            interceptors[index + 1].intercept(
                InvokeResult(
                    invokeIndex,
                    invokeName,
                    returnCode,
                    returnMessage,
                    data,
                    errMsg,
                    interceptors,
                    index + 1,
                    dispatchName
                )
            )
        }
    }
}
