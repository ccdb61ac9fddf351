/*
 * Receives the safe-phone presenter's captcha-request result: on success it notifies the wrapped
 * callback with an empty string, then relabels the safe-phone screen's get-captcha button and
 * pushes only that element to updateUI.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ReplaceableUIManager

class BindMobileGetCaptchaCallback(private val normalCallback: INormalCallback?) :
    NewBindSafePhonePresenter.IGetCaptchaCallback {
    override fun onSuccess() {
        normalCallback?.onSuccess("")
        val safePhone = ReplaceableUIManager.getInterfaceEvent("Login.SafePhone")
        val getCaptchaButton = safePhone.elementsManager().getElement("Login.SafePhone.GetCaptchaButton")
        getCaptchaButton.text = MDKTools.getString("input_re_get_code")
        // updateUI takes a list, so the one changed button goes into a single-element list.
        val list: MutableList<ComboElement> = arrayListOf()
        list.add(getCaptchaButton)
        safePhone.updateUI(list)
    }

    override fun onFailed() {
    }
}
