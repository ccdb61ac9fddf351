/*
 * Decides whether the launch must stop to announce a cloud SDK patch. It shows the dialog only
 * when ActivityTracker reports both visible and foreground, the Box flag allows it (true by
 * default), and the patch service permits an alert. Otherwise the step succeeds at once. The
 * dialog's confirm reports CLOUD_PATCH_UPDATED and ends the process. Its cancel button, shown only
 * for recommended updates, lets the launch continue.
 */
package app.launcher.queue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.launch.LaunchTask
import app.log.SoraLog
import app.service.ServiceLoader2
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.interfaces.patch.ExecutingCloudSdkPatchDialogUpdateType
import com.landaren.telsalia.playcenter.ActivityTracker
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import kotlin.system.exitProcess

/**
 * 云代码更新提示
 */
internal class CheckPatchUpdatedTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        val cloudPatchUpdateAlert = Box.getBoolean(
            key = "mi_cloud_patch_update_alert",
            default = true
        )
        // A missing patch service counts as false, because null is not equal to true.
        val canCloudPatchUpdateDialogAlert =
            ServiceLoader2.getPatchService()?.canCloudSdkPatchAlert() == true
        SoraLog.debug(
            "CheckPatchUpdatedTask: cloudPatchUpdateAlert = $cloudPatchUpdateAlert, " +
                    "canCloudPatchUpdateDialogAlert = $canCloudPatchUpdateDialogAlert, " +
                    "PlayApplicationImpl.patchUpdated = ${ActivityTracker.visible}, " +
                    "PlayApplicationImpl.pluginInstalled = ${ActivityTracker.foreground}"
        )

        if (ActivityTracker.visible && ActivityTracker.foreground && cloudPatchUpdateAlert && canCloudPatchUpdateDialogAlert) {
            // A null config falls back to the default text keys and hides the cancel button, since
            // null never equals the RECOMMEND value.
            val cloudPatchDialogConfig = ServiceLoader2.getPatchService()?.getCloudSdkPatchDialogConfig()

            val dialog = MessageRemarkDialog(context as AppCompatActivity).apply {
                // The config values are language keys, looked up with the built-in text as fallback
                setTitleText(
                    MultiLanguageManager.getText(
                        cloudPatchDialogConfig?.patchDialogTitle ?: "update_title",
                        MultiLanguageManager.getText("update_title")
                    ) ?: MultiLanguageManager.getText("update_title")
                )
                setMessage(
                    MultiLanguageManager.getText(
                        cloudPatchDialogConfig?.patchDialogContent ?: "patch_update_msg",
                        MultiLanguageManager.getText("patch_update_msg")
                    ) ?: MultiLanguageManager.getText("patch_update_msg")
                )
                setCancelable(false)
                setConfirmText(MultiLanguageManager.getText("close_game"))
                setCancelText(MultiLanguageManager.getText("upgrade_dialog_maybe_next_time"))
                // For any other update type the dialog has no cancel button and can't be
                // dismissed, so confirming and quitting is the only way out.
                setCancelVisible(cloudPatchDialogConfig?.updateType == ExecutingCloudSdkPatchDialogUpdateType.RECOMMEND.value)
                setOnEnsure {
                    // The failure is reported and visible is cleared before exitProcess(0) ends
                    // the process.
                    reportFailure(LauncherError.CLOUD_PATCH_UPDATED.value)
                    ActivityTracker.visible = false
                    exitProcess(0)
                }
                setOnCancel {
                    succeed(info)
                }
            }
            dialog.show()
            // This is called right after show, before the user has made any choice.
            ServiceLoader2.getPatchService()?.showCloudSdkPatchDialogCallback()
            // Returning here keeps succeed from running; the dialog's buttons decide how the step
            // ends.
            return
        }
        succeed(info)
    }


    override fun getTaskName(): String {
        return "CheckPatchUpdatedTask"
    }
}
