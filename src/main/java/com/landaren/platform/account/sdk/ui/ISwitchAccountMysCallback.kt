package com.landaren.platform.account.sdk.ui

/** Whether switching to an account of the community app went through. */
interface ISwitchAccountMysCallback {
    fun onSuccess()

    fun onFailed()
}
