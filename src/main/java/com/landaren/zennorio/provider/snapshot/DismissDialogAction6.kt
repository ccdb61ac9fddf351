/*
 * Closes the held dialog on invoke, unless m__m is set and redirects this key, handing the call to
 * the patch.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import util.EmptyArgs

class DismissDialogAction6(private val dialog: MessageRemarkDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d18e45", 0)) {
            director.invocationDispatch("-70d18e45", 0, this, *EmptyArgs.INSTANCE)
            // Without this return the dialog would be dismissed after the patch too.
            return
        }
        dialog.dismiss()
    }

    companion object {
        // Hotfix redirect hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
