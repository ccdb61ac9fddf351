package com.landaRen.sdk.platform.module.login.auth

/** Told how the login with the community app's ticket goes, so the screen can show it loading. */
interface IAuthLoginLoadingCallback {
    fun onStart()

    fun onCompleted()

    fun onError()
}
