/*
 * Dismisses the held dialog on invoke; if m__m is set and redirects this key, the patch runs
 * instead.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import util.EmptyArgs

class DismissDialogAction3(private val dialog: MessageRemarkDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d1a4cb", 0)) {
            director.invocationDispatch("-70d1a4cb", 0, this, *EmptyArgs.INSTANCE)
            // Returning keeps dismiss from running after the patched code.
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
