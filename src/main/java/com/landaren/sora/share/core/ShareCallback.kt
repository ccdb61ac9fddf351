package com.landaren.sora.share.core

/**
 * Told how one share request ends, with the identity of the platform it went to.
 */
interface ShareCallback {
    fun onShareStart(platform: String)

    fun onShareSuccess(platform: String)

    fun onShareCancel(platform: String)

    fun onShareFailure(platform: String, code: Int, msg: String)

    fun onPlatformNotInstall(platform: String)

    fun onShareUnSupported(platform: String, shareType: String, msg: String)
}
