/*
 * Closes the given dialog when invoked as a no-argument action, unless the static RuntimeDirector
 * hook is set and redirects the call.
 */
package com.landaren.telsalia.playcenter.main

import app.dialog.MessageRemarkDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 子动作类(关闭弹窗)
 */
class DismissDialogAction(
    private val dialog: MessageRemarkDialog
) : () -> Unit {
    /**
     * Shared by every instance; while it is null or declines the call, the normal dismiss runs.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        if (m__m?.isRedirect("-240d3536", 0) == true) {
            m__m?.invocationDispatch("-240d3536", 0, this)
            return
        }
        dialog.dismiss()
    }
}
