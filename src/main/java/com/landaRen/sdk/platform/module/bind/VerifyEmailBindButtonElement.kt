package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import org.json.JSONObject

class VerifyEmailBindButtonElement(private val uiEvent: BaseActivityComboUIEvent<NewVerifyEmailPresenter>) :
    Function2<JSONObject, INormalCallback?, Unit> {
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        // A missing "captcha" gives optString's default instead of null, and callback is never called.
        val captcha: String = jsonObject.optString("captcha")
        uiEvent.getLifecyclePresenter().verify(captcha)
    }
}
