/*
 * Wraps the caller's VerifyCallback for the email-captcha send step. Each outcome is first traced
 * with MDKInternalTracker under the current REALNAME_TYPE, then passed on unchanged to the wrapped
 * callback. On success it also shows the send_mail_success string formatted with the email
 * address. When REALNAME_TYPE is 3 the message goes through ToastUtils; any other value uses
 * ReplaceableUIManager with the "positive" style.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils

internal class EmailCaptchaTraceCallback(
    private val email: String,
    private val callback: ModifyRealNameService.VerifyCallback
) : ModifyRealNameService.VerifyCallback {
    override fun onSuccess() {
        // Success traces step 11, while failure and ticket expiry both trace 12. The toast is
        // shown before the caller's onSuccess runs.
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            11
        )
        if (ModifyRealNameService.REALNAME_TYPE == 3) {
            ToastUtils.show(
                StringUtils.safeFormat(MDKTools.getString("send_mail_success"), email)
            )
        } else {
            ReplaceableUIManager.showToast(
                StringUtils.safeFormat(MDKTools.getString("send_mail_success"), email),
                "positive"
            )
        }
        callback.onSuccess()
    }

    override fun onFailed() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            12
        )
        callback.onFailed()
    }

    override fun onTicketExpired() {
        MDKInternalTracker.traceRealName(
            ModifyRealNameService.REALNAME_TYPE,
            12
        )
        callback.onTicketExpired()
    }
}
