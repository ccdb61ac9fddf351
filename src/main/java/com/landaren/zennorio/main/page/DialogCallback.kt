/*
 * Reacts to the outcome of an upgrade check while a loading dialog may be showing. Once the
 * upgrade prompt appears, the dialog is only dismissed. On skip or failure the dialog is dismissed
 * and the page continues with applyUserState, while cancel goes straight to applyUserState.
 * Starting an upgrade has no local handling, so the dialog stays as it is.
 */
package com.landaren.zennorio.main.page

import app.dialog.LoadingDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import upgrade.UpgradeListener
import util.EmptyArgs

class DialogCallback(dialog: LoadingDialog?, page: MainGameHomePage) : UpgradeListener {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * May be null; every dismiss goes through a safe call, and applyUserState receives the same
     * possibly null reference.
     */
    private val dialog: LoadingDialog?

    private val page: MainGameHomePage

    init {
        this.dialog = dialog
        this.page = page
    }

    override fun onShown() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-7c905fcd", 0)) {
            runtimeDirector.invocationDispatch("-7c905fcd", 0, this, *EmptyArgs.INSTANCE)
            return
        }
        dialog?.dismiss()
    }

    override fun onSkipped() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-7c905fcd", 1)) {
            runtimeDirector.invocationDispatch("-7c905fcd", 1, this, *EmptyArgs.INSTANCE)
            return
        }
        dialog?.dismiss()
        page.applyUserState(dialog)
    }

    /**
     * Without a redirect this does nothing, for both forced and optional upgrades.
     */
    override fun onStartUpgrade(force: Boolean) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-7c905fcd", 2)) {
            runtimeDirector.invocationDispatch("-7c905fcd", 2, this, force)
        }
    }

    override fun onCancel() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-7c905fcd", 3)) {
            runtimeDirector.invocationDispatch("-7c905fcd", 3, this, *EmptyArgs.INSTANCE)
            return
        }
        // Unlike onSkipped and onFailed, onCancel does not dismiss the dialog before handing it on.
        page.applyUserState(dialog)
    }

    override fun onFailed() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-7c905fcd", 4)) {
            runtimeDirector.invocationDispatch("-7c905fcd", 4, this, *EmptyArgs.INSTANCE)
            return
        }
        dialog?.dismiss()
        page.applyUserState(dialog)
    }

}
