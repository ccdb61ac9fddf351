/*
 * Handles the left button of a confirm dialog. For two game biz identifiers it first records a
 * trace event, then in every case forwards the JSON payload and callback to
 * IConfirmAction.onLeftButtonClick. A static RuntimeDirector checked under index 0 can replace the
 * whole call.
 */
package com.torvinor.module.platform

import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

class ConfirmLeftBtnLambda(
    private val action: CommonUIManager.IConfirmAction
) : Function2<JSONObject, INormalCallback?, Unit> {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                rd.invocationDispatch(0, this, arrayOf(jsonObject, callback))
                return
            }
        }
        SDKInfo.run {
            // Only these two values log; any other gameBiz() result goes straight to the forward
            // below.
            if (gameBiz() == "bh3_cn" || gameBiz() == "nxx_cn") {
                // The module, function and msg entries make up the trace record handed to
                // H5LogProxy.
                H5LogProxy.recordEvent(
                    mapOf(
                        "module" to "exit_game_or_logout",
                        "function" to "left_button_click",
                        "msg" to "get click signal in CommonUIManager"
                    )
                )
            }
        }
        action.onLeftButtonClick(jsonObject, callback)
    }

}
