/*
 * Handles the buttons of the common confirm dialog shown before logout. Back and the left button
 * close the dialog and report a cancel to callback, while the right button closes it and starts
 * the actual logout through channelImpl with wrapperCallback, so the two callbacks serve different
 * outcomes. For two game business ids, each button click is also recorded as an H5 log event. A
 * director in m__m claiming index 0, 1 or 2 takes over the left, right or back handler.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.CommonUIManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.trace.H5LogProxy
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

/**
 * Both callbacks are nullable: a null callback means the cancel paths notify no one, and
 * wrapperCallback is passed to logout as is, even when null.
 */
class LogoutConfirmAction(private val callback: IAccountModule.ILogoutCallback?, private val wrapperCallback: IAccountModule.ILogoutCallback?) : CommonUIManager.IConfirmAction {


    override fun onBackPressed() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            // The dialog is closed by its UI name before anyone is notified, the same order used
            // in all three handlers.
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            callback?.onCancel()
            return
        }
        runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY)
    }

    /**
     * The parameter named callback shadows the property, which is why the cancel below goes
     * through this.callback; the parameter is only forwarded on the director path.
     */
    override fun onLeftButtonClick(data: JSONObject?, callback: INormalCallback?) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            // Only the exact ids bh3_cn and nxx_cn record the event; any other value skips
            // straight to closing the dialog.
            if (SDKInfo.gameBiz() == "bh3_cn" || SDKInfo.gameBiz() == "nxx_cn") {
                H5LogProxy.recordEvent(mapOf<String, String>(
                        Pair("module", "exit_game_or_logout"),
                        Pair("function", "left_button_click"),
                        Pair("msg", "click logout confirm button")))
            }
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            this.callback?.onCancel()
            return
        }
        runtimeDirector.invocationDispatch(0, this, arrayOf(data, callback))
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onRightButtonClick(data: JSONObject?, callback: INormalCallback?) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            if (SDKInfo.gameBiz() == "bh3_cn" || SDKInfo.gameBiz() == "nxx_cn") {
                H5LogProxy.recordEvent(mapOf<String, String>(
                        Pair("module", "exit_game_or_logout"),
                        Pair("function", "right_button_click"),
                        Pair("msg", "click logout confirm button")))
            }
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            // Confirming does not notify callback here; the outcome reaches the caller only
            // through wrapperCallback, and the data argument is used only on the director path.
            channelImpl.logout(wrapperCallback)
            return
        }
        runtimeDirector.invocationDispatch(1, this, arrayOf(data, callback))
    }
}
