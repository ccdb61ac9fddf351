/*
 * Gates a launch on the dispatch result: any result code other than MAINTENANCE lets the launch
 * continue through succeed. A maintenance result with both a title and content shows a blocking
 * dialog whose only button reports GAME_MAINTAIN. A maintenance result lacking either text, or a
 * missing dispatch, reports DISPATCH_FAIL at once.
 */
package app.launcher.queue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dialog.MessageRemarkDialog
import app.launch.Launcher
import app.launch.LaunchTask
import com.landaren.telsalia.playcenter.bean.DispatchResultCode
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError

/**
 * 判断该环境是否维护，用于判断是否允许运行
 */
class CheckMaintainStatusTask : LaunchTask() {

    override fun getTaskName(): String {
        return "CheckMaintainStatusTask"
    }

    override fun run(context: Context, info: LaunchInfo) {
        info.dispatch?.let { gameDispatchInfo ->
            if (DispatchResultCode.MAINTENANCE.name != gameDispatchInfo.result_code) {
                succeed(info)
            } else {
                // Both title and content must be non-empty to show the dialog; otherwise this
                // yields null and the launch fails as a dispatch error.
                val maintenanceInfo = gameDispatchInfo.maintenance_info?.let { maintenanceInfo ->
                    if (maintenanceInfo.title.isNullOrEmpty() || maintenanceInfo.content.isNullOrEmpty()) {
                        return@let null
                    }
                    maintenanceInfo
                }

                if (maintenanceInfo != null) {
                    // The launch state is cleared to null before the dialog appears.
                    Launcher.launchViewModel?.stateLiveData?.postValue(null)
                    val messageDialog = MessageRemarkDialog(context as AppCompatActivity)
                    messageDialog.setCancelVisible(false)
                    messageDialog.setTitleText(maintenanceInfo.title)
                    messageDialog.setMessage(maintenanceInfo.content)
                    // Not cancelable, so the confirm button is the only way out and always reports
                    // GAME_MAINTAIN.
                    messageDialog.setCancelable(false)
                    messageDialog.setOnEnsure {
                        reportFailure(LauncherError.GAME_MAINTAIN.value)
                    }
                    messageDialog.show()
                } else {
                    reportFailure(LauncherError.DISPATCH_FAIL.value)
                }
            }
        } ?: kotlin.run {
            reportFailure(LauncherError.DISPATCH_FAIL.value)
        }
    }
}
