/*
 * On a successful captcha request, passes the integer result to the wrapped callback as a string,
 * then relabels the phone-bind screen's get-captcha button and sends only that element to
 * updateUI.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ReplaceableUIManager

class RegisterGuestBindPhoneGetCaptchaCallback(private val normalCallback: INormalCallback?) :
    NewGuestBindPhonePresenter.IGetCaptchaCallback {
    override fun onSuccess(result: Int) {
        // A result of 60 reaches the callback as "60"; with a null callback, the button is still
        // updated.
        normalCallback?.onSuccess("$result")
        val phoneBind = ReplaceableUIManager.getInterfaceEvent("Login.PhoneBind")
        val getCaptchaButton = phoneBind.elementsManager().getElement("Login.PhoneBind.GetCaptchaButton")
        getCaptchaButton.text = MDKTools.getString("input_re_get_code")
        val list: MutableList<ComboElement> = arrayListOf()
        list.add(getCaptchaButton)
        phoneBind.updateUI(list)
    }

    override fun onFailed() {
    }
}
