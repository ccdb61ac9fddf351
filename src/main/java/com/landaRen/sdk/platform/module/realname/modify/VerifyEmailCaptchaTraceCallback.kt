/*
 * Wraps the caller's VerifyCallback for the email code check. Success traces step 14, while
 * failure and ticket expiry both trace step 15, each under the current REALNAME_TYPE, before the
 * same outcome is forwarded. It shows no toast of its own; failure toasts come from
 * verifyTicketResponse.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.module.trace.MDKInternalTracker

internal class VerifyEmailCaptchaTraceCallback(
    private val callback: ModifyRealNameService.VerifyCallback
) : ModifyRealNameService.VerifyCallback {
    override fun onFailed() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            15
        )
        callback.onFailed()
    }

    override fun onSuccess() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            14
        )
        callback.onSuccess()
    }

    override fun onTicketExpired() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            15
        )
        callback.onTicketExpired()
    }
}
