package com.landaren.platform.account.sdk.usercenter

/** Told what the user centre page ended with. */
interface IUserCenterCallback {
    fun onResult(type: UserCenterCallbackType, code: Int?, message: String)
}
