/*
 * Applies a stored orientation and window mode to the host, which must be a MainActivity or the
 * cast throws, then dismisses the dialog and finishes the activity.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import com.landaren.telsalia.playcenter.main.MainActivity

class ChoiceAction (private val activity: AppCompatActivity, private val orientation:Int, private val windowMode:Int, private val dialog:BackPressDialog) : Function0<Unit> {

    override fun invoke() {
        (activity as MainActivity).setOrientation(orientation)
        activity.setWindowMode(windowMode)
        dialog.dismiss()
        activity.finish()
    }
}
