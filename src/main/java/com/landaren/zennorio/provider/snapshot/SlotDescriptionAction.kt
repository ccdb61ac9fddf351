/*
 * Maps a TextSlot to one of the dialog's text views and gives it an l10n-prefixed accessibility
 * description built from text, unless a patch in m__m redirects this key.
 */
package com.landaren.zennorio.provider.snapshot

import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import res.R
import util.EmptyArgs

class SlotDescriptionAction(
    private val slot: CommonAlertPageProvider.TextSlot,
    private val dialog: MessageRemarkDialog,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-110a7af2", 0)) {
            director.invocationDispatch("-110a7af2", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        // Used as an expression with no else, so a new TextSlot constant will not compile until it
        // is mapped here.
        when (slot) {
            CommonAlertPageProvider.TextSlot.TITLE -> R.id.titleTv
            CommonAlertPageProvider.TextSlot.MESSAGE -> R.id.tv_message
            CommonAlertPageProvider.TextSlot.CONFIRM -> R.id.confirmTv
            CommonAlertPageProvider.TextSlot.CANCEL -> R.id.cancelTv
            // Returns from invoke itself, leaving every view untouched for this slot.
            CommonAlertPageProvider.TextSlot.TOAST_WITH_CONTENT -> return
        }.let { viewId ->
            if (viewId == R.id.tv_message) {
                // MESSAGE is searched in contentContainer; the other slots go through the decor
                // view.
                dialog.contentContainer
            } else {
                dialog.window?.decorView
            }?.findViewById<TextView>(viewId)?.apply {
                contentDescription = "l10n:$text"
            }
        }
    }

    companion object {
        // Hotfix redirect hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
