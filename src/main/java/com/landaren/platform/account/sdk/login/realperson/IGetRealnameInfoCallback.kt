package com.landaren.platform.account.sdk.login.realperson

/** The logged-in account's real-name state, or why it could not be had. */
interface IGetRealnameInfoCallback {
    fun onSuccess(entity: RealnameInfoEntity?)

    fun onFailed(code: Int, msg: String)
}
