/*
 * Requests a captcha for the phone number in the JSON payload through the guest bind presenter,
 * wrapping the caller's callback so the result code is forwarded to it.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import org.json.JSONObject

class RegisterGuestBindPhoneGetCaptchaButtonElement(val uiEvent: BaseActivityComboUIEvent<NewGuestBindPhonePresenter>) :
    (JSONObject, INormalCallback?) -> Unit {

    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        val getsci = jsonObject.optString("phone")
        uiEvent.getLifecyclePresenter().getCaptcha(getsci, RegisterGuestBindPhoneGetCaptchaCallback(callback))
    }
}
