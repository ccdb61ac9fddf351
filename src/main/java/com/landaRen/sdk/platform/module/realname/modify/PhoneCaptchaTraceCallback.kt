/*
 * Wraps the caller's VerifyCallback for the phone-captcha send step, tracing each outcome under
 * REALNAME_TYPE before forwarding it. Success traces step 4 and shows the captcha_success string.
 * That string goes through ToastUtils when REALNAME_TYPE is 3 and through ReplaceableUIManager as
 * "positive" otherwise. Failure and ticket expiry both trace step 5 and show nothing.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils

internal class PhoneCaptchaTraceCallback(
    private val callback: ModifyRealNameService.VerifyCallback
) : ModifyRealNameService.VerifyCallback {
    override fun onFailed() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            5
        )
        callback.onFailed()
    }

    override fun onSuccess() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            4
        )
        if (ModifyRealNameService.REALNAME_TYPE == 3) {
            ToastUtils.show(
                MDKTools.getString("captcha_success")
            )
        } else {
            ReplaceableUIManager.showToast(
                MDKTools.getString("captcha_success"),
                "positive"
            )
        }
        callback.onSuccess()
    }

    override fun onTicketExpired() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            5
        )
        callback.onTicketExpired()
    }
}
