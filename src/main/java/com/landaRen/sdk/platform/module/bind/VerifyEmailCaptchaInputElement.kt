package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

object VerifyEmailCaptchaInputElement : Function2<JSONObject, INormalCallback?, Unit> {
    /**
     * Ignores the input data, and callback is never called.
     */
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {

    }

}
