package com.landaren.platform.account.sdk.callback

import com.landaren.platform.account.sdk.bean.OneKeyLoginInfo

/** The masked phone number of the SIM for one-key login, or why none could be had. */
interface IOneKeyLoginGetPhoneCallback {
    fun onSuccess(info: OneKeyLoginInfo)

    fun onFailed(code: Int, msg: String)
}
