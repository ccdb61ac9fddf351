/*
 * Requests a captcha for the phone number in the JSON payload, passing the stored uid and token
 * and wrapping the caller's callback so the presenter's result reaches it.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import org.json.JSONObject

class BindMobileGetCaptchaButtonElement(
    val uiEvent: BaseActivityComboUIEvent<NewBindSafePhonePresenter>,
    val uid: String,
    val token: String
) : (JSONObject, INormalCallback?) -> Unit {

    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        val getSecurityPlan = jsonObject.optString("phone")
        uiEvent.getLifecyclePresenter().getCaptcha(getSecurityPlan, uid, token, BindMobileGetCaptchaCallback(callback))
    }
}
