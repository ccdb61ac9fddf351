/*
 * Maps a real-name verification result onto the login callback. On success only the supplied
 * action runs, and loginCallback is not told directly. Failures keep their code and message,
 * except for one code that becomes a cancel.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginRealNameCallback(
    private val successAction: () -> Unit,
    private val loginCallback: ILoginCallback?
) : ICommonCallback {
    override fun onSuccess() {
        successAction.invoke()
    }

    override fun onFailed(code: Int, msg: String) {
        // code为-20041时，转为以-20039回调取消
        if (code == -20041) {
            loginCallback?.onCancel(-20039)
        } else {
            loginCallback?.onFailed(code, msg)
        }
    }
}
