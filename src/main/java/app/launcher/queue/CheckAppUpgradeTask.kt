/*
 * Runs the app upgrade check as a launch step. A cancelable loading dialog is shown while
 * UpgradeManager works, and UpgradeCallback decides from the outcome whether the launch continues
 * or fails.
 */
package app.launcher.queue

import android.content.Context
import app.base.ConfigKeys2
import app.zennorio.config.ZennoRioConfig
import app.dialog.LoadingDialog
import app.launch.LaunchTask
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import upgrade.UpgradeManager
import util.EmptyArgs

class CheckAppUpgradeTask : LaunchTask() {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun run(context: Context, info: LaunchInfo) {
        m__m?.apply {
            if (isRedirect("31b0cdf6", 1)) {
                invocationDispatch("31b0cdf6", 1, this@CheckAppUpgradeTask, context, info)
                return@run
            }
        }
        // The dialog is created even when it stays hidden, because UpgradeCallback may hand it on
        // through info.loading.
        val dialog = LoadingDialog(context, cancelable = true)
        if (ZennoRioConfig.hideLaunchLoading && ConfigKeys2.settings.allowHideLoading()) {
        } else {
            dialog.show()
        }
        // updateType is fixed at 2, and the check receives the launch trans number.
        UpgradeManager.startUpgradeCheck(
            context,
            UpgradeCallback(dialog, info, this),
            updateType = 2, dispatchTransNo = info.transNo
        )
    }

    override fun getTaskName(): String {
        m__m?.apply {
            if (isRedirect("31b0cdf6", 0)) {
                return invocationDispatch("31b0cdf6", 0, this@CheckAppUpgradeTask, EmptyArgs.EMPTY) as String
            }
        }
        return "CheckAppUpgrade"
    }
}
