/*
 * Wraps another IAlertAction and passes each alert event through to it. Close and back press also
 * call UIStack.interruptUI() after the wrapped handler returns, while confirm only delegates. Each
 * method checks the static RuntimeDirector under its own index first: confirm 1, close 0, back 2.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

class AlertWithCheckBoxAction(
    private val alertAction: CommonUIManager.IAlertAction
) : CommonUIManager.IAlertAction {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onConfirmButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        m__m?.let { rd ->
            if (rd.isRedirect(1)) {
                rd.invocationDispatch(1, this, arrayOf(jsonObject, callback))
                return
            }
        }
        alertAction.onConfirmButtonClick(jsonObject, callback)
    }

    override fun onCloseButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                rd.invocationDispatch(0, this, arrayOf(jsonObject, callback))
                return
            }
        }
        alertAction.onCloseButtonClick(jsonObject, callback)
        // Runs after the wrapped handler, so that handler finishes before the UI stack is
        // interrupted.
        UIStack.interruptUI()
    }

    override fun onBackPressed() {
        m__m?.let { rd ->
            if (rd.isRedirect(2)) {
                rd.invocationDispatch(2, this, EmptyArgs.EMPTY)
                return
            }
        }
        alertAction.onBackPressed()
        // Same order as on close, delegate first and then interrupt; confirm has no such step.
        UIStack.interruptUI()
    }
}
