/*
 * Reports login failure to the optional callback, with the fixed code -20080 and a fixed message.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerAfterLogin3(
    private val callback: com.landaren.platform.account.sdk.callback.ILoginCallback?
) : () -> Unit {

    override fun invoke() {
        callback?.onFailed(-20080, "登录失败，请稍后再试")
    }
}
