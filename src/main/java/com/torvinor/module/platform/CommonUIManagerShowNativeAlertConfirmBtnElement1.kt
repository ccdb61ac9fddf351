/*
 * Adapts the native alert's confirm button to the element handler signature by passing the payload
 * and callback unchanged to IAlertAction.onConfirmButtonClick.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

internal class CommonUIManagerShowNativeAlertConfirmBtnElement1(private val alterAction: CommonUIManager.IAlertAction) :
    Function2<JSONObject, INormalCallback?, Unit> {
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        alterAction.onConfirmButtonClick(jsonObject, callback)
    }
}
