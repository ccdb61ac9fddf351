package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import org.json.JSONObject

class VerifyEmailBindButtonElement(private val uiEvent: BaseActivityComboUIEvent<NewVerifyEmailPresenter>) :
    Function2<JSONObject, INormalCallback?, Unit> {
    override fun invoke(jsonObject: JSONObject, p2: INormalCallback?) {
        // A missing "captcha" gives optString's default instead of null, and p2 is never called.
        val captcha: String = jsonObject.optString("captcha")
        uiEvent.getLifecyclePresenter().verify(captcha)
    }
}
