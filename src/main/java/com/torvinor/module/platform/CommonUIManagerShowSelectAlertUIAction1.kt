/*
 * Decorates another IRiskSelectAction: both select buttons pass straight through, while close and
 * back first run the wrapped handler and then call UIStack.interruptUI.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.UIStack
import org.json.JSONObject

/**
 * Wraps a risk select action; closing or going back also interrupts the UI stack.
 */
internal class CommonUIManagerShowSelectAlertUIAction1(private val alertAction: CommonUIManager.IRiskSelectAction) :
    CommonUIManager.IRiskSelectAction {
    override fun onCloseButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        // The wrapped handler runs before the stack is interrupted; if it throws, interruptUI is
        // skipped.
        alertAction.onCloseButtonClick(jsonObject, callback)
        UIStack.interruptUI()
    }

    override fun onSelectFirstButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        alertAction.onSelectFirstButtonClick(jsonObject, callback)
    }

    override fun onSelectSecondButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        alertAction.onSelectSecondButtonClick(jsonObject, callback)
    }

    override fun onBackPressed() {
        alertAction.onBackPressed()
        // Same order as close: delegate first, then interrupt the UI stack.
        UIStack.interruptUI()
    }
}
