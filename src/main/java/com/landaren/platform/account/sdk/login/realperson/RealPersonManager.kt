package com.landaren.platform.account.sdk.login.realperson

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.bean.Account

/**
 * Real-name facts the real-person page asks for. They are answered from the logged-in account as
 * the SDK keeps it.
 */
object RealPersonManager {

    fun getUserRealnameInfo(callback: IGetRealnameInfoCallback) {
        val account: Account = PorteAccountManager.loggedAccount ?: run {
            callback.onFailed(-20002, "登录态失效，请重新登录")
            return
        }
        val hasRealName = !account.realName.isNullOrEmpty() && !account.identityCode.isNullOrEmpty()
        callback.onSuccess(
            RealnameInfoEntity(
                identityCard = account.identityCode,
                name = account.realName,
                realnameStatus = if (hasRealName) 1 else 0,
                realpStatus = if (account.needRealPerson) 0 else 1,
                realnameModified = false
            )
        )
    }
}
