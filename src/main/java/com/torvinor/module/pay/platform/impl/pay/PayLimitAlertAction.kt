/*
 * Button handlers for the spending-limit alert. Confirm sets hasClickContinuePay to true and
 * traces restriction event 1 with 4 or 3, depending on the no-tip-today flag. Close and back both
 * trace 1 with 2. Every path closes the Common.AlertNative interface. The flags only reach
 * PayLimitUiEvent if it is given the same BooleanRef holders.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.trace.MDKTracker
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * 消费限制弹窗回调
 */
class PayLimitAlertAction(
    private val hasClickContinuePay: Ref.BooleanRef,
    private val noTipTodaySelected: Ref.BooleanRef
) : CommonUIManager.IAlertAction {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
    override fun onConfirmButtonClick(
        data: JSONObject?,
        callback: INormalCallback?
    ) {
        val arg: Array<Any?> = arrayOf<Any?>(data, callback)
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arg)
            return
        }
        // This is set before the interface closes. If that close leads to
        // PayLimitUiEvent.onDestroyed with this same holder, it already reads true and continues
        // the pay.
        hasClickContinuePay.element = true
        MDKTracker.traceRestriction(1,
            if (noTipTodaySelected.element) {
                4
            } else {
                3
            }
        )
        ReplaceableUIManager.closeUserInterface("Common.AlertNative")
    }

    override fun onCloseButtonClick(
        data: JSONObject?,
        callback: INormalCallback?
    ) {
        val arg: Array<Any?> = arrayOf<Any?>(data, callback)
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arg)
            return
        }
        // Close and back leave hasClickContinuePay unchanged, so a holder that started false keeps
        // the pay on the cancel path.
        MDKTracker.traceRestriction(1, 2)
        ReplaceableUIManager.closeUserInterface("Common.AlertNative")
    }

    override fun onBackPressed() {
        val arg: Array<Any?> = arrayOf<Any?>()
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector?.invocationDispatch(2, this, arg)
            return
        }
        MDKTracker.traceRestriction(1, 2)
        ReplaceableUIManager.closeUserInterface("Common.AlertNative")
    }
}
