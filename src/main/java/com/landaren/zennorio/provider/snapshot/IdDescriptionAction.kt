/*
 * Sets an l10n-prefixed accessibility description, built from text, on whichever TextView viewId
 * names in the dialog, unless a patch in m__m redirects this key.
 */
package com.landaren.zennorio.provider.snapshot

import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import res.R
import util.EmptyArgs

class IdDescriptionAction(
    private val viewId: Int,
    private val dialog: MessageRemarkDialog,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("5bc5a2fb", 0)) {
            director.invocationDispatch("5bc5a2fb", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        // Only tv_message is searched in contentContainer; any other id, such as confirmTv, goes
        // through the window's decor view and is skipped if there is no window.
        if (viewId == R.id.tv_message) {
            dialog.contentContainer
        } else {
            dialog.window?.decorView
        }?.findViewById<TextView>(viewId)?.apply {
            contentDescription = "l10n:$text"
        }
    }

    companion object {
        // Hotfix redirect hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
