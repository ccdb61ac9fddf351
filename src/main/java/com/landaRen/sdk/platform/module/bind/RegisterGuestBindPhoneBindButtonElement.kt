/*
 * Handles the bind button on the guest phone-bind screen, reading phone and captcha from the JSON
 * payload and passing them to the presenter's login call.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import org.json.JSONObject

class RegisterGuestBindPhoneBindButtonElement(val uiEvent: BaseActivityComboUIEvent<NewGuestBindPhonePresenter>) : (JSONObject, INormalCallback?) -> Unit {

    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        val getUid = jsonObject.optString("phone")
        val captcha = jsonObject.optString("captcha")
        uiEvent.getLifecyclePresenter().login(getUid, captcha)
    }
}
