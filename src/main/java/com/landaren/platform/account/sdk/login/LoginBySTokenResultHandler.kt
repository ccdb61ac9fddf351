/*
 * Turns the SToken login response into a login outcome, and each branch ends the flow on its own.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.entity.GetTokenByOldTokenEntity
import com.landaren.platform.account.sdk.network.CommonResponse

internal class LoginBySTokenResultHandler(
    private val stuid: String?,
    private val loginType: Int?,
    private val accountType: Int?,
    private val callback: ILoginCallback?
) : (CommonResponse<GetTokenByOldTokenEntity>) -> Unit {
    override fun invoke(it: CommonResponse<GetTokenByOldTokenEntity>) {
        // On success, the stored account for stuid is cleared before LoginManager.afterSTokenLogin
        // goes on with the new data. An invalid token also clears it, but then fails. A null
        // loginType is passed as LoginType.UN_KNOWN.type.
        if (it.isSuccess) {
            // token login success
            PorteAccountManager.clearAccount(stuid, loginType ?: LoginType.UN_KNOWN.type, true)
            LoginManager.afterSTokenLogin(loginType, accountType, it.data, callback)
        } else if (it.isTokenInvalid) {
            // 登录态失效，重新登录
            PorteAccountManager.clearAccount(stuid, loginType ?: LoginType.UN_KNOWN.type, true)
            // With no retCode this falls back to -100, and with no message to a prompt to log in
            // again.
            callback?.onFailed(
                it.retCode ?: -100,
                it.message ?: "登录态失效，请重新登录"
            )
        } else {
            // Any other failure falls back to -20010 and the network error text.
            callback?.onFailed(
                it.retCode ?: -20010,
                it.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
