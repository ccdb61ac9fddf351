/*
 * Maps the outcomes of an upgrade check onto the CheckAppUpgradeTask step and manages the loading
 * dialog that task created. Skipped and failed checks store the dialog in info.loading and
 * continue the launch. A cancel continues without storing it. A shown upgrade prompt dismisses the
 * dialog, and starting an upgrade fails the step with NEED_UPGRADE.
 */
package app.launcher.queue

import app.dialog.LoadingDialog
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import upgrade.UpgradeListener
import util.EmptyArgs

internal class UpgradeCallback(private val dialog: LoadingDialog,
                               private val info: LaunchInfo,
                               private val task: CheckAppUpgradeTask) : UpgradeListener {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onSkipped() {
        m__m?.apply {
            if (isRedirect("-31e55da4", 1)) {
                invocationDispatch("-31e55da4", 1, this@UpgradeCallback, EmptyArgs.EMPTY)
                return@onSkipped
            }
        }
        // The dialog is stored rather than dismissed, so it stays tied to the launch after this
        // step succeeds.
        info.loading = dialog
        task.succeed(info)
    }

    override fun onShown() {
        m__m?.apply {
            if (isRedirect("-31e55da4", 0)) {
                invocationDispatch("-31e55da4", 0, this@UpgradeCallback, EmptyArgs.EMPTY)
                return@onShown
            }
        }
        // Only the dialog is dismissed; this callback does not end the step, which is left to one
        // of the other callbacks.
        dialog.dismiss()
    }

    override fun onStartUpgrade(force: Boolean) {
        m__m?.apply {
            if (isRedirect("-31e55da4", 2)) {
                invocationDispatch("-31e55da4", 2, this@UpgradeCallback, force)
                return@onStartUpgrade
            }
        }
        // The force flag is not read, so optional and forced upgrades both end the launch with
        // NEED_UPGRADE.
        task.reportFailure(LauncherError.NEED_UPGRADE.value)
    }

    override fun onCancel() {
        m__m?.apply {
            if (isRedirect("-31e55da4", 3)) {
                invocationDispatch("-31e55da4", 3, this@UpgradeCallback, EmptyArgs.EMPTY)
                return@onCancel
            }
        }
        // Unlike onSkipped and onFailed, the dialog is not handed to info here.
        task.succeed(info)
    }

    override fun onFailed() {
        m__m?.apply {
            if (isRedirect("-31e55da4", 4)) {
                invocationDispatch("-31e55da4", 4, this@UpgradeCallback, EmptyArgs.EMPTY)
                return@onFailed
            }
        }
        // A failed check does not block launching; it is treated like onSkipped.
        info.loading = dialog
        task.succeed(info)
    }
}
