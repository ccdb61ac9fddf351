package com.landaren.platform.account.sdk.callback

import com.landaren.platform.account.sdk.bean.Account

/** The account logged in with a token exchanged from another game. */
interface IExchangeTokenCallback {
    fun onSuccess(account: Account?)

    fun onFailed(code: Int, message: String)
}
