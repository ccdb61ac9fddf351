/*
 * Checks a user-info refresh response against the logged-in account. When they match, the account
 * is updated, saved and returned. Otherwise the login fails.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.entity.VerifyUserInfoEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.utils.PorteH5logUtils

internal class LoginRefreshResultHandler(
    private val callback: ILoginCallback?
) : (CommonResponse<VerifyUserInfoEntity>) -> Unit {
    override fun invoke(it: CommonResponse<VerifyUserInfoEntity>) {
        if (it.isSuccess) {
            val mid = it.data?.userInfoEntity?.mid
            val account = PorteAccountManager.loggedAccount
            val loggedMid = account?.mid
            // The refresh is accepted only if both mids are non-empty and equal. For example, a
            // response mid that differs from the logged mid raises an alarm and fails with -20003
            // and an empty message.
            if (mid == null || mid.isEmpty() ||
                loggedMid == null || loggedMid.isEmpty()
                || mid != loggedMid
            ) {
                PorteH5logUtils.alarm(
                    "porte",
                    "login_refresh",
                    -1,
                    "internal error, mid[${mid}]-[${loggedMid}]"
                )
                callback?.onFailed(-20003, "")
                return
            }
            // account is non-null here, because a non-empty loggedMid could only come from it.
            account!!.update(
                needRealPerson = it.data?.needRealPerson,
                userInfo = it.data?.userInfoEntity
            )
            // The account is saved before onSuccess is called.
            PorteAccountManager.saveAccount(account)
            callback?.onSuccess(account)
        } else {
            callback?.onFailed(
                it.retCode ?: -20010,
                it.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
