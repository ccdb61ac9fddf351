package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

object VerifyEmailEmailTipElement : Function2<JSONObject, INormalCallback?, Unit> {
    /**
     * Ignores the event data, and callback is never called.
     */
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
    }
}
