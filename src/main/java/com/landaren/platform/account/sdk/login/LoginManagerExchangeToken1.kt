/*
 * Handles a token-exchange reply. On success, the returned data is converted to an account, or
 * null when there is no data. Otherwise failure is reported, with -20010 and a network-error
 * message as fallbacks. A null callback drops both outcomes.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerExchangeToken1(
    private val callback: com.landaren.platform.account.sdk.callback.IExchangeTokenCallback?
) : (com.landaren.platform.account.sdk.network.CommonResponse<com.landaren.platform.account.sdk.entity.TokenExchangeEntity>) -> Unit {
    override fun invoke(
        it: com.landaren.platform.account.sdk.network.CommonResponse<com.landaren.platform.account.sdk.entity.TokenExchangeEntity>
    ) {
        if (it.isSuccess) {
            callback?.onSuccess(it.data?.toAccount())
        } else {
            callback?.onFailed(
                it.retCode ?: -20010,
                it.message ?: "网络异常，请检查网络环境后再试"
            )
        }
    }
}
