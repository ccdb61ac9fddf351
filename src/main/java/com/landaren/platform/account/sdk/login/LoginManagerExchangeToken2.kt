/*
 * Handles an error thrown by the token-exchange request. It logs the error message under that
 * request's name, then tells the optional callback of the failure with a code taken from the
 * throwable.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerExchangeToken2(
    private val callback: com.landaren.platform.account.sdk.callback.IExchangeTokenCallback?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        com.landaren.platform.account.sdk.utils.PorteH5logUtils.alarmLocalNetworkError(
            "exchangeToken",
            it.message
        )
        callback?.onFailed(
            com.landaren.platform.account.sdk.network.CommonResponse.clientNetErrCode(it),
            "网络异常，请检查网络环境后再试"
        )
    }
}
