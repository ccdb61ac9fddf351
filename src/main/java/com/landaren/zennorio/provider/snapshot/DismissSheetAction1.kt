/*
 * Dismisses the held video dialog when invoked; if m__m is set and redirects this key, the patch
 * runs instead.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.VideoEnhanceDialog
import util.EmptyArgs

class DismissSheetAction1(private val dialog: VideoEnhanceDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d3096b", 0)) {
            director.invocationDispatch("-70d3096b", 0, this, *EmptyArgs.INSTANCE)
            // Returning here stops dismiss from also running after the patch.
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
