/*
 * Launch step that warns about a poor connection before play. Non-domestic results pass straight
 * through. Otherwise, a weak-network flag, or an unstable-network check on the IP location when
 * that module is enabled, sets the shared IPLocation.gIsAlert and shows a dialog whose callback
 * continues the launch.
 */
package app.launcher.queue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.launch.LaunchTask
import com.landaren.zennorio.commonlib.view.dialog.CountDownMessageDialog
import com.landaren.zennorio.commonlib.view.dialog.ImageTipsDialog
import com.landaren.telsalia.playcenter.bean.IPLocation
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import app.zennorio.config.ZennoRioConfig

class WeakNetworkTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        // With no dispatch the launch stops here through reportFailure.
        val dispatch = info.dispatch ?: kotlin.run {
            reportFailure(LauncherError.DISPATCH_FAIL.value)
            return
        }
        val result = dispatch.finish_result
        if (result != null && result.non_domestic) {
            succeed(info)
            return
        }


        // A null finish_result or a null flag both count as no weak-network alert.
        val weakNetworkAlert = dispatch.finish_result?.is_weak_network ?: false
        val unstableNetworkAlert = if (ZennoRioConfig.module_checkUnstableNetwork) {
            // Comparing with true turns a null ip_location into false.
            dispatch.finish_result?.ip_location?.checkUnstableNetwork() == true
        } else false
        if (weakNetworkAlert || unstableNetworkAlert) {
            // gIsAlert is global state and is written on both branches, so it always reflects the
            // latest launch that got this far.
            IPLocation.gIsAlert = true
            // The module flag picks between the newer image dialog and the countdown dialog;
            // either way succeed runs only from the dialog's callback.
            if (ZennoRioConfig.module_expectationManagementNewDialog) {
                ImageTipsDialog(
                    context as AppCompatActivity,
                    ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeWeakNetwork,
                    true,
                    onConfirm = { succeed(info) },
                ).show()
            } else {
                CountDownMessageDialog(
                    context as AppCompatActivity,
                    { succeed(info) },
                ).show()
            }
        } else {
            IPLocation.gIsAlert = false
            succeed(info)
        }
    }

    override fun getTaskName(): String {
        return "WeakNetworkTask"
    }
}
