package com.torvinor.module.platform

import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.trace.H5LogProxy
import org.json.JSONObject

/**
 * Right button handler of the confirm UI; logs the click for some games, then forwards it to the action.
 */
internal class CommonUIManagerShowConfirmUIRightBtnElement1(private val action: CommonUIManager.IConfirmAction) :
    Function2<JSONObject, INormalCallback?, Unit> {
    override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
        // Only these two game biz values log the click; every other game forwards straight to the
        // action.
        if (SDKInfo.gameBiz() == "bh3_cn" || SDKInfo.gameBiz() == "nxx_cn") {
            H5LogProxy.recordEvent(
                mapOf(
                    "module" to "exit_game_or_logout",
                    "function" to "right_button_click",
                    "msg" to "get click signal in CommonUIManager"
                )
            )
        }
        // Runs after logging, so the event is recorded before the action handles the click.
        action.onRightButtonClick(jsonObject, callback)
    }
}
