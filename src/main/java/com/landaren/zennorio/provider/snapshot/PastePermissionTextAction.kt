/*
 * Labels the dialog's message view and confirm button with the fixed permission_paste and
 * allow_paste accessibility keys, unless a patch in m__m redirects this key.
 */
package com.landaren.zennorio.provider.snapshot

import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import res.R
import util.EmptyArgs

class PastePermissionTextAction(private val dialog: MessageRemarkDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d19d48", 0)) {
            director.invocationDispatch("-70d19d48", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        // The message view is found under contentContainer and the button under the decor view;
        // each lookup skips quietly when its view is missing.
        dialog.contentContainer.findViewById<TextView>(R.id.tv_message)?.apply {
            contentDescription = "l10n:permission_paste"
        }
        dialog.window?.decorView?.findViewById<TextView>(R.id.confirmTv)?.apply {
            contentDescription = "l10n:allow_paste"
        }
    }

    companion object {
        // Hotfix redirect hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
