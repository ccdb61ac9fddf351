/*
 * Wraps the caller's VerifyCallback for the mobile code check. Success traces step 7, while
 * failure and ticket expiry both trace step 8, each under the current REALNAME_TYPE, before the
 * same outcome is forwarded. It shows no toast of its own; failure toasts come from
 * verifyTicketResponse.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.module.trace.MDKInternalTracker

internal class VerifyMobileCaptchaTraceCallback(
    private val callback: ModifyRealNameService.VerifyCallback
) : ModifyRealNameService.VerifyCallback {
    override fun onFailed() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            8
        )
        callback.onFailed()
    }

    override fun onSuccess() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            7
        )
        callback.onSuccess()
    }

    override fun onTicketExpired() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            8
        )
        callback.onTicketExpired()
    }
}
