/*
 * Adapts a dialog's dismissal to a no-argument function for callers that accept () -> Unit.
 */
package com.landaren.telsalia.playcenter.third

import app.dialog.MessageRemarkDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class DismissAction(
    private val dialog: MessageRemarkDialog
): Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val director = m__m
        // If isRedirect accepts this key, invocationDispatch runs instead and the dialog is not
        // dismissed.
        if (director != null && director.isRedirect("-1050d18e", 0)) {
            director.invocationDispatch("-1050d18e", 0, this)
            return
        }
        dialog.dismiss()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
