/*
 * Back-press handler for a BackPressDialog. It applies the stored orientation and window mode to
 * the host MainActivity, dismisses the dialog passed in, finishes the activity and returns true.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import com.landaren.telsalia.playcenter.main.MainActivity

class ExitChoiceHandler(
    private val activity: AppCompatActivity,
    private val orientation: Int,
    private val windowMode: Int
) : (BackPressDialog) -> Boolean {
    override fun invoke(dialog: BackPressDialog): Boolean {
        (activity as MainActivity).setOrientation(orientation)
        activity.setWindowMode(windowMode)
        dialog.dismiss()
        activity.finish()
        return true
    }

}
