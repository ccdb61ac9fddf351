/*
 * After a captcha request succeeds, it reports success with an empty string and relabels the
 * GetCaptchaButton of the "Login.SafePhoneEmailVerify" screen with the re-get text. Failure does
 * nothing.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager

class VerifyEmailGetCaptchaCallback(private val normalCallback: INormalCallback?) :
    NewVerifyEmailPresenter.IGetCaptchaCallback {
    override fun onSuccess() {
        // If normalCallback is null, no success is reported, but the button still updates.
        normalCallback?.onSuccess("")
        val event: AbstractComboUIEvent<out IUILifecycle> = ReplaceableUIManager.getInterfaceEvent(
            "Login.SafePhoneEmailVerify"
        )
        val getCaptchaButton: ComboElement =
            event.elementsManager().getElement("Login.SafePhoneEmailVerify.GetCaptchaButton")
        getCaptchaButton.text = MDKTools.getString("input_re_get_code")

        // updateUI takes a list, so only the changed button is wrapped and sent for refresh.
        val elements: MutableList<ComboElement> = ArrayList();
        elements.add(getCaptchaButton)

        event.updateUI(elements)
    }

    override fun onFailed() {

    }
}
