/*
 * Back-press handler for the timeout dialog that picks its exit path from isCharged. Both paths
 * dismiss the dialog, finish the MainActivity host and return true.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackOpWithProvider
import com.landaren.telsalia.playcenter.main.MainActivity
import track.sendLog
import android.content.pm.ActivityInfo

class TimeOutChoiceHandler(
    private val isCharged: Boolean,
    private val activity: AppCompatActivity,
    private val windowMode: Int
) :(BackPressDialog) -> Boolean{


    override fun invoke(dialog: BackPressDialog): Boolean {
        // Charged: user orientation and a timeout-choice log with argument 2, the same as
        // TimeOutDismissAction. Otherwise: sensor orientation and the stored window mode, with no
        // log.
        if (isCharged) {
            (activity as MainActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)

            sendLog(ActionType.TIME_OUT_CHOICE, TrackOpWithProvider(2))

            dialog.dismiss()
            activity.finish()
        } else {
            (activity as MainActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
            activity.setWindowMode(windowMode)
            dialog.dismiss()
            activity.finish()
        }
        return true
    }

}
