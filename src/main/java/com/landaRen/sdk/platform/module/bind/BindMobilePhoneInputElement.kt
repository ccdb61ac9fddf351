/*
 * Handler for the safe-phone number input element; invoke has an empty body, so the payload and
 * callback go unused.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

object BindMobilePhoneInputElement : (JSONObject, INormalCallback?) -> Unit {
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
    }
}
