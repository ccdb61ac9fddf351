/*
 * Fails a switch with code -20080 and a message telling the user to try logging in again later.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginSwitchFailAction(
    private val callback: ILoginCallback?
) : () -> Unit {
    override fun invoke() {
        callback?.onFailed(
            -20080,
            "登录失败，请稍后再试"
        )
    }
}
