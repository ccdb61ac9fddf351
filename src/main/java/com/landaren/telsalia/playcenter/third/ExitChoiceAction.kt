package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import com.landaren.telsalia.playcenter.main.MainActivity
import android.content.pm.ActivityInfo

/**
 * Same steps as ChoiceAction with orientation fixed at SCREEN_ORIENTATION_SENSOR; the host must be a MainActivity.
 */
class ExitChoiceAction (private val activity: AppCompatActivity, private val windowMode:Int,private val dialog:BackPressDialog) : Function0<Unit> {

    override fun invoke() {
        (activity as MainActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        activity.setWindowMode(windowMode)
        dialog.dismiss()
        activity.finish()
    }
}
