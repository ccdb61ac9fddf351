/*
 * Forwards the email verification actions to ModifyRealNameService. emailCaptcha requests a
 * captcha for an email and user name, while verifyEmailCaptcha submits the captcha with the
 * ticket. Results arrive only through the supplied VerifyCallback.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager

class ModifyRealNameEmailVerifyPresenter(
    currentInterfaceId: String
) : BaseInterfacePresenter(currentInterfaceId) {

    fun verifyEmailCaptcha(
        ticket: String,
        captcha: String,
        callback: ModifyRealNameService.VerifyCallback
    ) {
        // An empty captcha only shows a toast. The callback is never invoked on this path.
        if (captcha.isEmpty()) {
            ReplaceableUIManager.showToast(MDKTools.getString("captcha_mail_empty"))
        } else {
            ModifyRealNameService.verifyEmailCaptcha(ticket, captcha, callback)
        }
    }

    fun emailCaptcha(
        ticket: String,
        email: String,
        userName: String,
        callback: ModifyRealNameService.VerifyCallback
    ) {
        ModifyRealNameService.emailCaptcha(ticket, email, userName, callback)
    }
}
