/*
 * This action dismisses the MessageRemarkDialog it was built with. SystemDialogPageProvider sets
 * it as that dialog's onEnsure.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import util.EmptyArgs

internal class DismissDialogAction(private val remarkDialog: MessageRemarkDialog) : () -> Unit {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    override fun invoke() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-124bf1f", 0)) {
            runtimeDirector.invocationDispatch("-124bf1f", 0, this, *EmptyArgs.EMPTY)
            // A redirected call returns here, so dismiss is skipped.
            return
        }
        remarkDialog.dismiss()
    }
}
