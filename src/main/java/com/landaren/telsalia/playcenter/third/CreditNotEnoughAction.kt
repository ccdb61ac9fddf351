/*
 * Closes the host after a credit-not-enough alert: it resets orientation to the user setting, logs
 * the alert and finishes the activity. The host must be a MainActivity or the cast throws.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.CreditNotEnoughAlert
import com.landaren.telsalia.playcenter.main.MainActivity
import track.sendLog
import android.content.pm.ActivityInfo

class CreditNotEnoughAction (private val activity: AppCompatActivity ) : Function0<Unit> {

    override fun invoke() {
        (activity as MainActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        sendLog(ActionType.CREDIT_NOT_ENOUGH_ALERT, CreditNotEnoughAlert(0))
        activity.finish()
    }
}
