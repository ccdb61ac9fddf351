/*
 * Wraps a () -> Unit and forwards each invocation to it unchanged.
 */
package com.landaren.zennorio.main.page

internal class RetryCallback(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        callback.invoke()
    }
}
