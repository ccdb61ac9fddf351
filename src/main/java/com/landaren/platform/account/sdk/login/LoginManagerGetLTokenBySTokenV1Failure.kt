/*
 * Handles an error thrown by the getLTokenBySTokenV1 request. It raises a local network alarm with
 * the throwable's message, then fails the refresh callback.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.IRefreshTokenCallback
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.utils.PorteH5logUtils

internal class LoginManagerGetLTokenBySTokenV1Failure(
    private val callback: IRefreshTokenCallback?,
): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        PorteH5logUtils.alarmLocalNetworkError(
            "getLTokenBySTokenV1",
            it.message
        )
        // The error code is derived from the throwable. If the callback is null, the alarm is
        // still raised but no one is notified.
        callback?.onFailed(
            CommonResponse.clientNetErrCode(it),
            "网络异常，请检查网络环境后再试"
        )
    }
}
