package com.landaren.platform.account.sdk.callback

/** A login captcha was sent (voice or text, and the seconds before another may be asked). */
interface ISendCaptchaCallback {
    fun onSuccess(needVoice: Boolean, countDownSec: Int)

    fun onFailed(code: Int, msg: String)

    fun onCancel()
}
