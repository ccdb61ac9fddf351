/*
 * Queries the dispatch server before a launch and picks a node key to pass on in LaunchInfo. run
 * shows a loading dialog and sends listPingServer. A maintenance notice ends the launch through
 * its confirm button; otherwise the node list is queried through the SDK service when sdkParam is
 * present, or an empty node string is used. applyPingResult is the single success exit, and
 * request errors dismiss the dialog and map the code to a LauncherError.
 */
package app.dispatch.task

import account.AccountSession
import android.content.Context
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.api.cloud.DispatchApi
import app.base.ConfigKeys2
import app.zennorio.config.ZennoRioConfig
import app.combo.CloudDefaultConfig
import app.dialog.CustomizedDialog
import app.dialog.MessageRemarkDialog
import app.host.LifecycleBinder
import app.launch.Launcher
import app.launch.LaunchTask
import app.login.ApiErrorHandler
import app.net.error.NetErrorHandler
import app.net.ApiClient
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.bean.ListPingServerRequestBody
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import maintenance.MaintenanceUtils
import com.landaren.zennorio.interfaces.sdkholder.NodeListListener
import playcenter.SdkHolder

class MihoyoPingServerTask: LaunchTask() {
    override fun getTaskName(): String =
        "MihoyoPingServerTask"

    override fun run(context: Context, launchInfo: LaunchInfo) {
        val pingServerDialog =  CustomizedDialog(context as AppCompatActivity)
        // The dialog stays hidden only when both silent-launch flags are true; if either one is
        // false, it is shown.
        if (!ZennoRioConfig.silentLaunch || !ConfigKeys2.isSilentLaunch()) {
            pingServerDialog.show()
        }
        // The transaction number is built from the user id and the current time in milliseconds;
        // for example, user u1 at 1000 ms gives u1_1000.
        val requestId = "${AccountSession.loadUserId()}_${System.currentTimeMillis()}"
        val disposable = ApiClient.getService(DispatchApi::class.java)
                .listPingServer(ListPingServerRequestBody(trans_no = requestId))
                .applySchedulers()
                .subscribe({
                    val pingResponse = it
                    val maintenanceInfo = pingResponse.data?.maintenance_info
                    if (maintenanceInfo != null){
                        pingServerDialog.dismiss()
                        // Posts null to the launch view model's state, when a view model exists,
                        // before the maintenance dialog replaces the loading one.
                        Launcher.launchViewModel?.stateLiveData?.postValue(null)
                        // The dialog is not cancelable and has no cancel button, so its confirm
                        // action, which reports GAME_MAINTAIN, is the only way out, and this path
                        // never succeeds.
                        MessageRemarkDialog(context as AppCompatActivity).apply {
                            setCancelVisible(false)
                            setTitleText(maintenanceInfo.title ?: "")
                            setMessage(MaintenanceUtils.buildMaintenanceContent(maintenanceInfo))
                            setMessageGravity(Gravity.START)
                            setCancelable(false)
                            setOnEnsure {
                                reportFailure(LauncherError.GAME_MAINTAIN.value)
                            }
                        }.show()
                        return@subscribe
                    }
                    // sdkParam 为空时不查询节点列表
                    if (pingResponse.data.sdkParam.isEmpty()) {
                        applyPingResult(launchInfo, "", pingServerDialog)
                        return@subscribe
                    }
                    val sdkService = SdkHolder.getService()
                    // Without an SDK service the node list cannot be queried, so the launch
                    // continues with an empty node string.
                    if (sdkService == null) {
                        applyPingResult(launchInfo, "", pingServerDialog)
                        return@subscribe
                    }
                    sdkService?.getNodeList(pingResponse.data.sdkParam, object : NodeListListener {
                        // The marketing node key, or an empty string when it is null, is both
                        // stored as the package name in CloudDefaultConfig and passed on as the
                        // node string.
                        override fun onSuccess(marketingNodesKey: String?, fullNodesKey: String?) {
                            CloudDefaultConfig.setPackageName(marketingNodesKey ?: "")
                            applyPingResult(launchInfo, marketingNodesKey ?: "", pingServerDialog)
                        }

                        // A node-list error does not fail the launch; it continues with an empty
                        // node string.
                        override fun onError(errCode: Int, bundleId: String?, packageName: String?) {
                            applyPingResult(launchInfo, "", pingServerDialog)
                        }
                    })

                }, ApiErrorHandler(false, false) { code, message, throwable ->
                    pingServerDialog.dismiss()
                    if(code == -100){
                        reportFailure(LauncherError.ERROR_ACCOUNT_INVALID.value,message)
                        return@ApiErrorHandler
                    }
                    if(code == NetErrorHandler.ERROR_NET){
                        reportFailure(LauncherError.ERROR_REQUEST_TIME_OUT.value,message)
                        return@ApiErrorHandler
                    }
                    if(code == NetErrorHandler.ERROR_QUERY_LIMITED){
                        reportFailure(LauncherError.ERROR_QUERY_LIMITED.value,message)
                        return@ApiErrorHandler
                    }
                    if(code == -110009){
                        reportFailure(LauncherError.ERROR_AREA_INVALID.value,"")
                        return@ApiErrorHandler
                    }
                    if(code == -104999){
                        reportFailure(LauncherError.ERROR_GET_NODES_INFO.value,"")
                        return@ApiErrorHandler
                    }
                    reportFailure(LauncherError.ERROR_GET_NODES_INFO.value,message)
                })
        LifecycleBinder.bindActivity(disposable, context)
    }

    /**
     * The dialog is not dismissed here; it is stored in launchInfo with the node string before
     * succeed moves the chain on.
     */
    private fun applyPingResult(launchInfo: LaunchInfo, pingResult: String, pingServerDialog: CustomizedDialog) {
        launchInfo.nodeString = pingResult
        launchInfo.pingServerDialog = pingServerDialog
        succeed(launchInfo)
    }
}
