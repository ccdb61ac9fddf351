/*
 * Runs after a game-token login. It deletes the stored record for a non-empty accountId, using the
 * unknown login type when loginType is null. Then it passes the current account to the optional
 * callback.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerAfterGameTokenLogin4(
    private val accountId: String,
    private val loginType: Int?,
    private val callback: com.landaren.platform.account.sdk.callback.ILoginCallback?
) : () -> Unit {

    override fun invoke() {
        if (accountId.length > 0) {
            com.landaren.platform.account.sdk.db.AccountDao.delete(
                accountId,
                loginType ?: com.landaren.platform.account.sdk.constant.LoginType.UN_KNOWN.type
            )
        }
        callback?.onSuccess(com.landaren.platform.account.sdk.PorteAccountManager.currentAccount)
    }
}
