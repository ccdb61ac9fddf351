/*
 * Adapts the two-argument ICallback methods to simpler abstract ones that drop the call and pass
 * on only the body or a wrapped error.
 */
package com.landaren.combo.net

/**
 *
 * Description:请求回调
 */
abstract class CommonCallback<T> : ICallback<T> {
    companion object {
        val EMPTY = object : CommonCallback<Any?>() {
            override fun onFailure(e: Throwable) {
            }

            override fun onResponse(body: Any?) {
            }

        }
    }

    override fun onFailure(call: ICall<T>, e: Throwable) {
        // Wraps the error in a new Throwable whose message comes from ErrorTranslator, keeping the
        // original as its cause.
        onFailure(Throwable(ErrorTranslator.getErrorMsg(e), e))
    }

    override fun onResponse(call: ICall<T>, response: Response<T>) {
        onResponse(response.body)
    }

    abstract fun onFailure(e: Throwable)

    abstract fun onResponse(body: T?)
}
