/*
 * Passes the phone-verification steps, requesting a captcha for a phone and checking an entered
 * captcha, to ModifyRealNameService under a ticket, and returns results through VerifyCallback.
 * Each method can be redirected through the companion runtimeDirector by its index (0 or 1)
 * instead of running its body.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class ModifyRealNamePhoneVerifyPresenter(currentInterfaceId: String) :
    BaseInterfacePresenter(currentInterfaceId) {
    fun verifyMobileCaptcha(
        ticket: String,
        captcha: String,
        callback: ModifyRealNameService.VerifyCallback
    ) {
        val runtimeDirector: RuntimeDirector? = ModifyRealNamePhoneVerifyPresenter.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(ticket, captcha, callback))
        } else {
            // An empty captcha only shows the "captcha_empty" toast. No request is sent and the
            // callback is never invoked, so callers must not wait on it in that case.
            if (captcha.length == 0) {
                ReplaceableUIManager.showToast(MDKTools.getString("captcha_empty"));
            } else{
                ModifyRealNameService.verifyMobileCaptcha(ticket, captcha, callback)
            }
        }
    }

    fun phoneCaptcha(
        ticket: String,
        phone: String,
        userName: String,
        callback: ModifyRealNameService.VerifyCallback
    ) {
        val runtimeDirector: RuntimeDirector? = ModifyRealNamePhoneVerifyPresenter.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(
                1,
                this,
                arrayOf<Any?>(ticket, phone, userName, callback)
            )
        } else {
            // Passes all arguments through unchanged, with no local checks on phone or userName.
            ModifyRealNameService.phoneCaptcha(ticket, phone, userName, callback)
        }
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
