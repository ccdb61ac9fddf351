/*
 * Confirm handler for a TimeOutDialog: it dismisses the dialog, logs the timeout choice with
 * argument 1, then hands control to onConfirm.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackOpWithProvider
import track.sendLog

class TimeOutConfirmAction(
    private val dialog: TimeOutDialog,
    private val onConfirm: (() -> Unit)
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()

        sendLog(ActionType.TIME_OUT_CHOICE, TrackOpWithProvider(1))

        onConfirm()
    }
}
