/*
 * Marks the dialog's cancel button with a fixed l10n-prefixed accessibility description when
 * invoked, unless a patch in m__m redirects this key.
 */
package com.landaren.zennorio.provider.snapshot

import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import res.R
import util.EmptyArgs

class CellularExitTextAction(private val dialog: MessageRemarkDialog) : () -> Unit {
    override fun invoke() {
        // Read once into a local so the null check can smart-cast; the mutable static field itself
        // cannot be smart-cast.
        val director = m__m
        if (director != null && director.isRedirect("2de8ba9c", 0)) {
            director.invocationDispatch("2de8ba9c", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        dialog.window?.decorView?.findViewById<TextView>(R.id.cancelTv)?.apply {
            contentDescription = "l10n:dispatch_cellular_network_dialog_exit_game"
        }
    }

    companion object {
        // Hotfix redirect hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
