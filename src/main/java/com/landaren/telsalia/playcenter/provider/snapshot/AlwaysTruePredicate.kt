/*
 * Answers true for any BackPressDialog; only when runtimeDirector is set and its isRedirect holds
 * is the answer taken from invocationDispatch instead.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.BackPressDialog

internal object AlwaysTruePredicate : (BackPressDialog) -> Boolean {
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    override fun invoke(dialog: BackPressDialog): Boolean {
        // Read into a local so that the null check can smart-cast it.
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("2b7147f7", 0)) {
            return runtimeDirector.invocationDispatch("2b7147f7", 0, this, dialog) as Boolean
        }
        return true
    }
}
