/*
 * Exits the app through the activity of the given MessageRemarkDialog when invoked, as a
 * no-argument function object; the body does nothing else.
 */
package com.landaren.zennorio.main.page

import app.dialog.MessageRemarkDialog
import com.landaren.zennorio.commonlib.utils.exitApp
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class ClearCacheAction(private val dialog: MessageRemarkDialog) : () -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("1a15461d", 0)) {
            runtimeDirector.invocationDispatch("1a15461d", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        dialog.activity.exitApp()
    }

}
