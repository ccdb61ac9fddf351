/*
 * Handles an error thrown by the switch-config request by printing its stack trace only. No
 * callback is notified.
 */
package com.landaren.platform.account.sdk.login

internal object LoginManagerFetchLoginConfig2 : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
