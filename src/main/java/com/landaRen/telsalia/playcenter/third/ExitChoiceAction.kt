package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import com.landaren.telsalia.playcenter.main.MainActivity

/**
 * Same steps as ChoiceAction with orientation fixed at 4; the host must be a MainActivity.
 */
class ExitChoiceAction (private val activity: AppCompatActivity, private val windowMode:Int,private val dialog:BackPressDialog) : Function0<Unit> {

    override fun invoke() {
        (activity as MainActivity).setOrientation(4)
        (activity as MainActivity).setWindowMode(windowMode)
        dialog.dismiss()
        activity.finish()
    }
}
