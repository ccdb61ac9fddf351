/*
 * Handles the native alert's checkbox event: reads "checked" from the payload, mirrors it onto the
 * "Common.AlertNative.CheckBox" element of the alert event, then notifies the optional
 * ICheckBoxAction.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.IUILifecycle
import org.json.JSONException
import org.json.JSONObject

internal class CommonUIManagerShowNativeAlertCheckbox1(
    private val alertEvent: AbstractComboUIEvent<out IUILifecycle>,
    private val checkBoxAction: CommonUIManager.ICheckBoxAction?
) : Function2<JSONObject, INormalCallback?, Unit> {
    override fun invoke(param: JSONObject, callback: INormalCallback?) {
        // If "checked" is missing or not convertible to a boolean, getBoolean throws
        // JSONException, which is swallowed, so neither the element nor the action changes and the
        // callback is never invoked.
        try {
            val isChecked = param.getBoolean("checked")
            alertEvent.elementsManager().getElement("Common.AlertNative.CheckBox").isChecked = isChecked
            checkBoxAction?.checkBoxStatueChange(isChecked)
        } catch (_: JSONException) {
        }
    }
}
