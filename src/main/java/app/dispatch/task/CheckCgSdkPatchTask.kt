/*
 * Holds the launch chain until a cloud SDK patch fetch has finished, then initialises the SDK. run
 * succeeds at once in the foreground case or without a patch service; otherwise it starts a fetch
 * if none is running and calls startWaitDownloadPatch. That method polls isFetchingFile once a
 * second up to a configured limit. The first idle tick, or the end of the limit, initialises the
 * SDK. It then fails the launch when ActivityTracker.foreground is false, or else reports
 * installed patches, sets the runtime environment and succeeds.
 */
package app.dispatch.task

import io.reactivex.Observable
import account.AccountSession
import android.content.Context
import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.interfaces.IPatchService
import com.landaren.telsalia.playcenter.ActivityTracker
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import app.host.LifecycleBinder
import app.language2.MultiLanguageManager
import app.launch.LaunchTask
import app.log.SoraLog
import playcenter.SdkHolder
import app.context.RuntimeConfigManager
import app.service.ServiceLoader2
import java.util.concurrent.TimeUnit

class CheckCgSdkPatchTask : LaunchTask() {

    override fun getTaskName(): String =
        "CheckCgSdkPatchTask"
    private var disposable: Disposable? = null

    override fun run(context: Context, launchInfo: LaunchInfo) {
        // When ActivityTracker.foreground is already true, the task succeeds at once, without
        // initialising the SDK or touching the patch service.
        if (ActivityTracker.foreground){
            SoraLog.debug("CheckCgSdkPatchTask: isPluginInstalled = true")
            succeed(launchInfo)
            return
        }

        val service = ServiceLoader2.getPatchService()
        // Without a patch service the launch goes on unpatched, with the SDK as it is installed.
        if (service == null) {
            SdkHolder.getService()?.sdkInit(getApplication())
            succeed(launchInfo)
            return
        }

        //如果已经开始在拉补丁了，那就等但上面的，如果没有则开新的版本一个
        if (service.isFetchingFile()) {
            //在拉取中
            SoraLog.debug("CheckCgSdkPatchTask: isFetchingFile = true")
            startWaitDownloadPatch(context, launchInfo, service)
        } else {
            SoraLog.debug("CheckCgSdkPatchTask: isFetchingFile = false")
            service.fetchCloudSdkPatch(context)
            startWaitDownloadPatch(context, launchInfo, service)
        }
    }

    fun startWaitDownloadPatch(context: Context, launchInfo: LaunchInfo, service: IPatchService) {
        // The time limit in seconds is read from Box, with a default of 5. take(boxTime + 1) gives
        // ticks 0 to boxTime, so with 5 the ticks fall at 0 to 5 seconds and the wait ends about
        // five seconds in.
        val boxTime = Box.getInt("download_cg_patch_overtime", 5).toLong()
        // Drops any earlier wait held by this task instance, so only one polling stream stays
        // subscribed.
        disposable?.dispose()
        val origin =
            Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(boxTime + 1)
            .applySchedulers()
            .doOnComplete {
                SoraLog.debug("CheckCgSdkPatchTask: startWaitDownloadPatch, doOnComplete, boxTime = $boxTime")
                val sdkService = SdkHolder.getService()
                sdkService?.sdkInit(getApplication())
                if (!ActivityTracker.foreground) {
                    launchInfo.loading?.dismiss()
                    reportFailure(
                        LauncherError.WELINK_INIT_ERROR.value,
                        MultiLanguageManager.translate("launcher_cloud_sdk_init_error")
                    )
                    return@doOnComplete
                }
                service.checkInstalledPatchReportAfterLoadSDK()
                SdkHolder.getService()?.setSdkRuntimeEnvironment(
                    0,
                    RuntimeConfigManager.config.appEnv.env,
                    AccountSession.loadUserId(),
                    com.landaren.zennorio.commonlib.utils.DevicesUtils.getDeviceId(context)
                )
                succeed(launchInfo)
            }
        // The subscription is passed to LifecycleBinder with the context, and the returned
        // Disposable is kept so the tick handler and a later call can dispose it.
        disposable = LifecycleBinder.bindActivity(origin.doOnNext {
            SoraLog.debug("CheckCgSdkPatchTask: startWaitDownloadPatch, doOnNext, time = $it, boxTime = $boxTime, isFetchingFile = ${service.isFetchingFile()}")
            // The first tick that finds no fetch running ends the wait early and does the same
            // work as doOnComplete.
            if (!service.isFetchingFile()) {
                val sdkService = SdkHolder.getService()
                sdkService?.sdkInit(getApplication())
                if (!ActivityTracker.foreground) {
                    launchInfo.loading?.dismiss()
                    reportFailure(
                        LauncherError.WELINK_INIT_ERROR.value,
                        MultiLanguageManager.translate("launcher_cloud_sdk_init_error")
                    )
                    // Disposes the polling stream, unless it is already disposed, so no further
                    // ticks and no doOnComplete follow the failure report.
                    disposable?.run {
                        if (!this.isDisposed) this
                        else {
                            null
                        }
                    }?.dispose()
                    return@doOnNext
                }
                service.checkInstalledPatchReportAfterLoadSDK()
                SdkHolder.getService()?.setSdkRuntimeEnvironment(
                    0,
                    RuntimeConfigManager.config.appEnv.env,
                    AccountSession.loadUserId(),
                    com.landaren.zennorio.commonlib.utils.DevicesUtils.getDeviceId(context)
                )
                succeed(launchInfo)
                // Stopping the stream here keeps doOnComplete from calling sdkInit and succeed a
                // second time.
                disposable?.run {
                    if (!this.isDisposed) this
                    else
                        null
                }?.dispose()
            }
        }.subscribe(),context)
    }
}
