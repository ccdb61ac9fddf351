/*
 * Wraps another action: it logs a credit-not-enough alert event, then runs the wrapped action.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.CreditNotEnoughAlert
import track.sendLog

class CreditAlertThenAction(private val next: Function0<Unit>)  : Function0<Unit> {
    override fun invoke() {
        sendLog(ActionType.CREDIT_NOT_ENOUGH_ALERT, CreditNotEnoughAlert(2))
        // Logging comes first, so the event is recorded even if next throws.
        next()
    }
}
