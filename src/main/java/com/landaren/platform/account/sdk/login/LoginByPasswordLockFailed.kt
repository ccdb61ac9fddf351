/*
 * Fails the password login with code -20083 when account unlock fails. The message is reused from
 * the captured login response, or is empty if the body or its message is null.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import retrofit2.Response

internal class LoginByPasswordLockFailed(
    private val callback: ILoginCallback?,
    private val it: Response<CommonResponse<LoginEntity>>
) : Function0<Unit> {
    override fun invoke() {
        callback?.onFailed(-20083, it.body()?.message ?: "")
    }
}
