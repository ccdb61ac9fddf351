/*
 * Passes a close-button event (a JSON object and optional callback) to the action's
 * onCloseButtonClick, unless a hotfix patch redirects slot 0, in which case only the patch runs.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

internal class SelectAlertCloseBtnElement(private val action: CommonUIManagerShowSelectAlertUIAction1) :
        Function2<JSONObject, INormalCallback?, Unit> {
    companion object {
        @JvmField var m__m: RuntimeDirector? = null
    }
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        // Hand over to an installed hotfix patch, if any
        val director = m__m
        // The field is read once into a local so that the check and the dispatch use the same
        // director.
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf(jsonObject, callback))
            return
        }
        action.onCloseButtonClick(jsonObject, callback)
    }
}
