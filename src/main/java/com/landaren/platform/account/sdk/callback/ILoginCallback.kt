package com.landaren.platform.account.sdk.callback

import com.landaren.platform.account.sdk.bean.Account

/**
 * Result of a passport login. [onClose] reports a screen of the flow closed by the user and
 * [onAuthLoginEnd] the end of a third-party authorisation step; both do nothing unless overridden.
 */
interface ILoginCallback {
    fun onSuccess(account: Account?)

    fun onFailed(code: Int, msg: String)

    fun onCancel(code: Int)

    fun onClose(code: Int) {
    }

    fun onAuthLoginEnd(account: Account?) {
    }
}
