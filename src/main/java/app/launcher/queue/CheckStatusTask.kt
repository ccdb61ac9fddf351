/*
 * Asks the dispatch API for the game's status before launch. A loading dialog is stored in
 * LaunchInfo so other steps can share it. The request runs through applySchedulers. If the
 * response carries maintenance info, the loading dialog is dismissed and a blocking notice is
 * shown whose confirm only reports GAME_MAINTAIN. If it carries none, the step succeeds with the
 * loading dialog still open. Request errors close the loading dialog and are mapped by code to
 * launcher outcomes.
 */
package app.launcher.queue

import android.content.Context
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.api.cloud.DispatchApi
import app.dialog.LoadingDialog
import app.dialog.MessageRemarkDialog
import app.host.bindActivity
import app.launch.LaunchTask
import app.login.ApiErrorHandler
import app.net.error.NetErrorHandler
import app.net.ApiClient
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import maintenance.MaintenanceUtils

/**
 * 检测游戏是否在维护中
 */
internal class CheckStatusTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        // A loading dialog left by an earlier step is reused; one is created only when none
        // exists.
        if (info.loading == null) {
            info.loading = LoadingDialog(context, cancelable = true)
            info.loading?.show()
        }

        val disposable = ApiClient.getService(DispatchApi::class.java)
            .checkStatus(mapOf("biz_key" to "hkrpg_cn"))
            .applySchedulers()
            .subscribe(
                { entity ->
                    val info1 = entity.data?.maintenance_info
                    // A null data object or null maintenance_info both lead to success.
                    if (info1 != null) {
                        info.loading?.dismiss()

                        val dialog = MessageRemarkDialog(context as AppCompatActivity)
                        dialog.setCancelVisible(false)
                        // A missing title shows as an empty string.
                        dialog.setTitleText(info1.title ?: "")
                        dialog.setMessage(
                            MaintenanceUtils.buildMaintenanceContent(
                                info1
                            )
                        )

                        // The maintenance text is left-aligned rather than using the dialog's
                        // default gravity.
                        dialog.setMessageGravity(Gravity.START)//居左
                        dialog.setCancelable(false)

                        // This dialog has no path to success; confirming only ends the launch with
                        // a failure.
                        dialog.setOnEnsure {
                            reportFailure(LauncherError.GAME_MAINTAIN.value)
                        }
                        dialog.show()
                    } else {
                        succeed(info)
                    }
                },
                ApiErrorHandler(false, false, { code, msg, _ ->
                    info.loading?.dismiss()

                    // Every branch runs after the loading dialog is dismissed. Two listed codes
                    // succeed, and each other code becomes a specific or a generic failure.
                    when (code) {
                        // These codes do not stop the launch
                        -110008, -110003 -> {
                            succeed(info)
                        }

                        NetErrorHandler.ERROR_QUERY_LIMITED -> {
                            reportFailure(
                                LauncherError.ERROR_QUERY_LIMITED.value,
                                msg
                            )
                        }

                        -100 -> {
                            reportFailure(
                                LauncherError.ERROR_ACCOUNT_INVALID.value,
                                msg
                            )
                        }

                        NetErrorHandler.ERROR_NET -> {
                            reportFailure(
                                LauncherError.ERROR_REQUEST_TIME_OUT.value,
                                msg
                            )
                        }

                        -104999 -> {
                            // This code reports the generic failure with an empty message instead
                            // of the server's text.
                            reportFailure(
                                LauncherError.CHECK_STATUS_REQUEST_FAILED.value,
                                ""
                            )
                        }

                        else -> {
                            // Any code not listed above ends in the generic failure, carrying the
                            // server message.
                            reportFailure(
                                LauncherError.CHECK_STATUS_REQUEST_FAILED.value,
                                msg
                            )
                        }
                    }
                })
            )
        // The subscription is already started when it is bound to the activity's lifetime here.
        disposable.bindActivity(context)
    }

    override fun getTaskName(): String {
        return "CheckStatusTask"
    }
}
