/*
 * Same steps as ExitChoiceHandler: it sets orientation and window mode on the host MainActivity,
 * dismisses the given dialog, finishes the activity and returns true. That shape fits
 * TimeOutDialog's intercept parameter.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import com.landaren.telsalia.playcenter.main.MainActivity

class ExitDialogChoiceHandler (
    private val activity: AppCompatActivity,
    private val orientation:Int,
    private val windowMode:Int
): (BackPressDialog) -> Boolean{

    override fun invoke(dialog: BackPressDialog): Boolean {
        (activity as MainActivity).setOrientation(orientation)
        activity.setWindowMode(windowMode)
        dialog.dismiss()
        activity.finish()
        return true
    }
}
