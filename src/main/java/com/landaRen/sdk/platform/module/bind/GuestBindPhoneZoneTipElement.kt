package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

/**
 *  手机号区域提示
 */
object GuestBindPhoneZoneTipElement : Function2<JSONObject, INormalCallback?, Unit> {

    /**
     * Ignores the event data, and callback is never called.
     */
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {

    }

}
