/*
 * Bridges a token refresh to a single lambda: success passes the token on, while failure drops the
 * code and message and passes an empty string.
 */
package com.landaren.combo.account

import com.landaren.platform.account.sdk.callback.IRefreshTokenCallback

internal class CurrentCookieTokenCallback(
    private val resultCallback: (String) -> Unit
) : IRefreshTokenCallback {
    override fun onSuccess(token: String) {
        resultCallback(token)
    }

    override fun onFailed(code: Int, msg: String) {
        resultCallback("")
    }
}
