/*
 * Dismiss path of a TimeOutDialog: it resets the MainActivity host to user orientation, closes the
 * dialog, logs the timeout choice with argument 2 and finishes the activity.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackOpWithProvider
import com.landaren.telsalia.playcenter.main.MainActivity
import track.sendLog
import android.content.pm.ActivityInfo

class TimeOutDismissAction(private val activity: AppCompatActivity, val dialog: TimeOutDialog) : Function0<Unit> {
    override fun invoke() {
        (activity as MainActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)

        dialog.dismiss()

        // This is the same log argument as the charged back-press path in TimeOutChoiceHandler.
        sendLog(ActionType.TIME_OUT_CHOICE, TrackOpWithProvider(2))

        activity.finish()
    }
}
