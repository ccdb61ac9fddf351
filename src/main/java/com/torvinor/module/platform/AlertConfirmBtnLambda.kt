/*
 * Passes a confirm-button event and its optional callback, unchanged, to the wrapped
 * AlertWithCheckBoxAction, unless the static RuntimeDirector m__m claims index 0 first.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

class AlertConfirmBtnLambda(
    private val action: AlertWithCheckBoxAction
) : Function2<JSONObject, INormalCallback?, Unit> {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        // When the director redirects, onConfirmButtonClick is not reached.
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                rd.invocationDispatch(0, this, arrayOf(jsonObject, callback))
                return
            }
        }
        action.onConfirmButtonClick(jsonObject, callback)
    }
}
