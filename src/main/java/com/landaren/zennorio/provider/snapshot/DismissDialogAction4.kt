/*
 * Closes the held dialog when invoked, unless a patch in m__m reports a redirect for this key.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import util.EmptyArgs

class DismissDialogAction4(private val dialog: MessageRemarkDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("5bc5a2fa", 0)) {
            director.invocationDispatch("5bc5a2fa", 0, this, *EmptyArgs.INSTANCE)
            // Skips the local dismiss once the patch has taken the call.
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
