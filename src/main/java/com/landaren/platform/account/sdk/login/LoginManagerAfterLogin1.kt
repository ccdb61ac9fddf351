/*
 * Finishes a login by passing the current account to the optional callback. It then reports that
 * login finished with success, and this report runs even when there is no callback.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerAfterLogin1(
    private val callback: com.landaren.platform.account.sdk.callback.ILoginCallback?
) : () -> Unit {

    override fun invoke() {
        callback?.onSuccess(com.landaren.platform.account.sdk.PorteAccountManager.currentAccount)
        com.landaren.platform.account.sdk.report.PorteReportUtils.reportLoginFinish(true)
    }
}
