/*
 * Reads the phone and captcha fields from the JSON payload and passes them, with the stored uid,
 * to the presenter's bind call.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import org.json.JSONObject

class BindMobileBindButtonElement(
    val uiEvent: BaseActivityComboUIEvent<NewBindSafePhonePresenter>,
    val uid: String
) : (JSONObject, INormalCallback?) -> Unit {

    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        // optString returns an empty string for a missing key, so bind still runs with empty
        // values.
        val getSecurityPlan = jsonObject.optString("phone")
        val captcha = jsonObject.optString("captcha")
        uiEvent.getLifecyclePresenter().bind(getSecurityPlan, captcha, uid)
    }
}
