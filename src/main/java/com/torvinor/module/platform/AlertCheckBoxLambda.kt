/*
 * Bridges a check-box toggle in a UI event's JSON payload to the alert's check-box element and an
 * optional listener. The call reads "checked", writes it onto the "Common.Alert.CheckBox" element,
 * then tells checkBoxAction. A static RuntimeDirector can take over the whole call first.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONException
import org.json.JSONObject

class AlertCheckBoxLambda(
    private val alertEvent: AbstractComboUIEvent<out IUILifecycle>,
    private val checkBoxAction: CommonUIManager.ICheckBoxAction?
) : Function2<JSONObject, INormalCallback?, Unit> {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(param: JSONObject, callback: INormalCallback?) {
        // When m__m is set and reports a redirect for index 0, the director gets this instance and
        // both arguments, and the local body is skipped.
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                rd.invocationDispatch(0, this, arrayOf(param, callback))
                return
            }
        }
        try {
            // org.json's getBoolean accepts a boolean or the strings "true"/"false". A missing key
            // or any other type throws, and the empty catch then leaves both the element and the
            // listener untouched.
            val isChecked = param.getBoolean("checked")
            alertEvent.elementsManager().getElement("Common.Alert.CheckBox").isChecked = isChecked
            checkBoxAction?.checkBoxStatueChange(isChecked)
        } catch (e: JSONException) {
        }
    }
}
