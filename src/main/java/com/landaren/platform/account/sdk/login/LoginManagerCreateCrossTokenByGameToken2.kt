/*
 * Handles an error thrown by the game-token cross-login request. It logs the error message under
 * that request's name, then calls onFailed with a code taken from the throwable and a fixed
 * network-error text.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerCreateCrossTokenByGameToken2(
    private val callback: com.landaren.platform.account.sdk.callback.ICrossLoginCallback
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        com.landaren.platform.account.sdk.utils.PorteH5logUtils.alarmLocalNetworkError(
            "createCrossLoginTokenByGameToken",
            it.message
        )
        callback.onFailed(
            com.landaren.platform.account.sdk.network.CommonResponse.clientNetErrCode(it),
            "网络异常，请检查网络环境后再试"
        )
    }
}
