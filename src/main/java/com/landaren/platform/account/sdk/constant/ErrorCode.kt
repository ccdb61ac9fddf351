package com.landaren.platform.account.sdk.constant

import com.landaren.platform.account.sdk.network.CommonResponse

/** Tells the kinds of failure codes apart. */
object ErrorCode {

    /** The login state is gone (server code) and the player must log in again. */
    @JvmStatic
    fun isTokenInvalid(code: Int): Boolean = code == CommonResponse.CODE_TOKEN_INVALID

    /** The request got no answer (client-side code). */
    @JvmStatic
    fun isNetWorkError(code: Int): Boolean =
        code == CommonResponse.CLIENT_NET_ERROR || code == CommonResponse.CLIENT_NET_TIMEOUT ||
            code == CommonResponse.CLIENT_HTTP_ERROR
}
