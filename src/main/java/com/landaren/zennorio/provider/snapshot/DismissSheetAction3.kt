/*
 * Dismisses the held video dialog when invoked; a patch in m__m that redirects this key runs in
 * its place.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.VideoEnhanceDialog
import util.EmptyArgs

class DismissSheetAction3(private val dialog: VideoEnhanceDialog) : () -> Unit {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d30969", 0)) {
            director.invocationDispatch("-70d30969", 0, this, *EmptyArgs.INSTANCE)
            // Ends the call so the original dismiss does not run as well.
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
