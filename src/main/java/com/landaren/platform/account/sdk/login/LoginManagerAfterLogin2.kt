/*
 * Finishes a login with a given account. The account is saved before the callback gets it, so the
 * store already holds it. Then login finish is reported as a success.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerAfterLogin2(
    private val account: com.landaren.platform.account.sdk.bean.Account,
    private val callback: com.landaren.platform.account.sdk.callback.ILoginCallback?
) : () -> Unit {

    override fun invoke() {
        com.landaren.platform.account.sdk.PorteAccountManager.saveAccount(account)
        callback?.onSuccess(account)
        com.landaren.platform.account.sdk.report.PorteReportUtils.reportLoginFinish(true)
    }
}
