/*
 * Puts an l10n-prefixed accessibility description built from text on the dialog's message view,
 * unless a patch in m__m redirects this key.
 */
package com.landaren.zennorio.provider.snapshot

import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import res.R
import util.EmptyArgs

class MessageDescriptionAction2(
    private val dialog: MessageRemarkDialog,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d2eb62", 0)) {
            director.invocationDispatch("-70d2eb62", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        // Looked up under contentContainer rather than the window, and silently skipped when the
        // view is missing.
        dialog.contentContainer.findViewById<TextView>(R.id.tv_message)?.apply {
            contentDescription = "l10n:$text"
        }
    }

    companion object {
        // Hotfix redirect hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
