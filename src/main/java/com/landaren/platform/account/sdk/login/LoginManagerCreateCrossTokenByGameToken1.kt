/*
 * Turns a game-token cross-login reply into callback calls. On success it hands over the reply's
 * url, or null if no data came back. On failure it passes the reply's code and message, using
 * -20010 and a network-error text when either is null.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerCreateCrossTokenByGameToken1(
    private val callback: com.landaren.platform.account.sdk.callback.ICrossLoginCallback
) : (com.landaren.platform.account.sdk.network.CommonResponse<com.landaren.platform.account.sdk.entity.CrossLoginTokenEntity>) -> Unit {
    override fun invoke(
        response: com.landaren.platform.account.sdk.network.CommonResponse<com.landaren.platform.account.sdk.entity.CrossLoginTokenEntity>
    ) {
        if (response.isSuccess) {
            callback.onSuccess(
                response.data?.url
            )
        } else {
            callback.onFailed(
                response.retCode ?: -20010,
                response.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
