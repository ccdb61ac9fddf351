/*
 * Logs payment trace events with the current role id, account type and account id. Empty strings
 * are used when no account module exists.
 */
package com.torvinor.module.platform

import com.torvinor.module.platform.data.SDKData
import com.landaren.combo.MHYCombo
import com.landaren.combo.tracer.ComboTraceEvent
import com.landaren.combo.tracer.ComboTracker

object CommonTracker {
    fun tracePayment(event: PaymentEvent) {
        ComboTracker.log(
            event,
            SDKData.instance.gameData.roleId,
            MHYCombo.accountModule()?.accountType ?: "",
            MHYCombo.accountModule()?.accountId ?: ""
        )
    }

    /**
     * Every event uses id 1009 and the name "payment". The type names the problem, and the stage
     * names the point the user reached.
     */
    open class PaymentEvent(type: Int, stage: Int) : ComboTraceEvent(1009, "payment", type, stage) {
        companion object {
            const val TYPE_AID_UID_MISMATCH = 1
            const val TYPE_LOGIN_STATE_INVALID = 2
            const val STAGE_DIALOG_REVEAL = 1
            const val STAGE_CLICK_RELOGIN = 2
        }
    }
}
