/*
 * Singleton handler for the native alert's notice element; it accepts the payload but never
 * invokes the callback.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

internal object CommonUIManagerShowNativeAlertNoticeElement1 :
    Function2<JSONObject, INormalCallback?, Unit> {
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        // No-op
    }
}
