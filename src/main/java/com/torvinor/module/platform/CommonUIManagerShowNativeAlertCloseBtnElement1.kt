/*
 * Adapts the native alert's close button to the element handler signature by passing the payload
 * and callback unchanged to IAlertAction.onCloseButtonClick.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

internal class CommonUIManagerShowNativeAlertCloseBtnElement1(private val alterAction: CommonUIManager.IAlertAction) :
    Function2<JSONObject, INormalCallback?, Unit> {
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        alterAction.onCloseButtonClick(jsonObject, callback)
    }
}
