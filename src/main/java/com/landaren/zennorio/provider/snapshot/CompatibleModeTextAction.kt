/*
 * Gives the dialog's confirm and cancel buttons fixed l10n-prefixed accessibility descriptions,
 * one for on and one for off, unless a patch in m__m redirects this key.
 */
package com.landaren.zennorio.provider.snapshot

import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import res.R
import util.EmptyArgs

class CompatibleModeTextAction(private val dialog: MessageRemarkDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d195c6", 0)) {
            director.invocationDispatch("-70d195c6", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        // Each lookup is null-safe, so a missing window or button skips only that label and the
        // other one is still set.
        dialog.window?.decorView?.findViewById<TextView>(R.id.confirmTv)?.apply {
            contentDescription = "l10n:compatible_mode_description_dialog_button_on"
        }
        dialog.window?.decorView?.findViewById<TextView>(R.id.cancelTv)?.apply {
            contentDescription = "l10n:compatible_mode_description_dialog_button_off"
        }
    }

    companion object {
        // Hotfix redirect hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
