/*
 * Closes the "Common.Alert" interface through ReplaceableUIManager on confirm, close or back
 * alike; the JSON payload is ignored and the callback is never invoked, so callers get no result
 * from these clicks.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * Default alert action: every button and back press closes the alert.
 */
internal class CommonUIManagerShowDefaultAlertAlertAction1 : CommonUIManager.IAlertAction {
    override fun onConfirmButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        ReplaceableUIManager.closeUserInterface("Common.Alert")
    }

    override fun onCloseButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        ReplaceableUIManager.closeUserInterface("Common.Alert")
    }

    override fun onBackPressed() {
        ReplaceableUIManager.closeUserInterface("Common.Alert")
    }
}
