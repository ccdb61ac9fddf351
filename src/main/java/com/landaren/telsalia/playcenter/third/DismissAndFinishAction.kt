/*
 * Builds a no-argument action that runs a callback, restores an orientation and window mode on the
 * activity, then closes the dialog and finishes the activity.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class DismissAndFinishAction(
    private val callback: () -> Unit,
    private val activity: AppCompatActivity,
    private val orientation: Int,
    private val windowMode: Int,
    private val dialog: BackPressDialog
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("29cf43b8", 0)) {
            director.invocationDispatch("29cf43b8", 0, this)
            return
        }
        // The callback runs first, and the activity must be a MainActivity, or the cast below
        // throws before the dialog is dismissed.
        callback()
        (activity as MainActivity).setOrientation(orientation)
        activity.setWindowMode(windowMode)
        dialog.dismiss()
        activity.finish()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
