/*
 * Adapts an error callback by dropping the code, message and throwable and running callback.
 */
package com.landaren.zennorio.main.page

internal class LogErrorCallback(private val callback: () -> Unit) : (Int, String, Throwable) -> Unit {

    override fun invoke(code: Int, msg: String, error: Throwable) {
        callback.invoke()
    }
}
