package com.landaren.sdk.payplatform.cashier.viewmodel

import com.landaren.sdk.payplatform.cashier.entry.TokenResponse

/**
 * @Description:   获取客户端下单token的结果
 */
sealed class TokenResult {

    //成功
    data class Success(val tokenResponse: TokenResponse) : TokenResult()

    //失败
    data class Failure(val code: Int, val message: String?) : TokenResult()
}
