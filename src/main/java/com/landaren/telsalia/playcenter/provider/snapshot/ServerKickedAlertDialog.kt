/*
 * This BackPressDialog is used for the two-button, type-3 server-kicked alert. Its
 * interceptBackPress answers true unless runtimeDirector redirects it, and the provider also turns
 * off cancel on outside touch.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import androidx.appcompat.app.AppCompatActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.BackPressDialog
import util.EmptyArgs

internal class ServerKickedAlertDialog(activity: AppCompatActivity) : BackPressDialog(activity) {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    override fun interceptBackPress(): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("2b7147f5", 0)) {
            return runtimeDirector.invocationDispatch("2b7147f5", 0, this, *EmptyArgs.EMPTY) as Boolean
        }
        return true
    }
}
