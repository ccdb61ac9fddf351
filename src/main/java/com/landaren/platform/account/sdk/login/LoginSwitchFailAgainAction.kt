/*
 * Gives exactly the same outcome as LoginSwitchFailAction: code -20080 and the try-again-later
 * message.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginSwitchFailAgainAction(
    private val callback: ILoginCallback?
) : () -> Unit {
    override fun invoke() {
        callback?.onFailed(
            -20080,
            "登录失败，请稍后再试"
        )
    }
}
