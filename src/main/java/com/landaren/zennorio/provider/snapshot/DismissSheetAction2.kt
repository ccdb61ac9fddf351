/*
 * Closes the held video dialog on invoke, unless a patch in m__m reports a redirect for this key.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.VideoEnhanceDialog
import util.EmptyArgs

class DismissSheetAction2(private val dialog: VideoEnhanceDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d3096a", 0)) {
            director.invocationDispatch("-70d3096a", 0, this, *EmptyArgs.INSTANCE)
            // Without this return the dialog would also be dismissed after the patch.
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
