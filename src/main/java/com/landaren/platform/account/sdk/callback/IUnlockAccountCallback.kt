package com.landaren.platform.account.sdk.callback

/** Result of the unlock-account page. */
interface IUnlockAccountCallback {
    fun onSuccess()

    fun onCancel()
}
