/*
 * Wraps the callback of a real-name confirmation. On success the login's follow-up action runs
 * first and then the caller is told. Failures pass straight through.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ICommonCallback

internal class LoginRealNameConfirmCallback(
    private val successAction: () -> Unit,
    private val callback: ICommonCallback?
) : ICommonCallback {
    override fun onSuccess() {
        successAction.invoke()
        callback?.onSuccess()
    }

    override fun onFailed(code: Int, msg: String) {
        callback?.onFailed(code, msg)
    }

}
