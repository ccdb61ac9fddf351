/*
 * Fails a one-key login with code -20083 and the server message from the stored loginByFlash
 * response. It is used as dealAccountLock's locked step.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import retrofit2.Response

internal class LoginManagerLoginByFlashLocked(
    private val callback: ILoginCallback?,
    private val result: Response<CommonResponse<LoginEntity>>
): () -> Unit {
    override fun invoke() {
        // If the response body is absent, the message is an empty string.
        callback?.onFailed(
            -20083,
            result.body()?.message ?: ""
        )
    }
}
