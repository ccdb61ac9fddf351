/*
 * Alert action for the native alert: confirm, close and back each close the "Common.AlertNative"
 * interface by its id, ignoring the JSON argument and never calling the callback.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

internal class CommonUIManagerShowDefaultNativeAlert1 : CommonUIManager.IAlertAction {
    override fun onConfirmButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        ReplaceableUIManager.closeUserInterface("Common.AlertNative")
    }

    override fun onCloseButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        ReplaceableUIManager.closeUserInterface("Common.AlertNative")
    }

    override fun onBackPressed() {
        ReplaceableUIManager.closeUserInterface("Common.AlertNative")
    }
}
