/*
 * Runs the queue step of a launch: it reads the dispatch result in LaunchInfo and either fails,
 * passes the info on unchanged, or puts the user in a server queue. When queued, it shows a queue
 * dialog and a floating queue view, and polls for a ticket through EnqueueTaskHelper. A foreground
 * listener and an activity-lifecycle callback are attached for the duration of the queue. Each
 * outcome (dialog quit, floating-view completion, ticket success, ticket error) logs tracking data
 * and ends in succeed or reportFailure. Both overrides detach the listeners and clear the shared
 * EnqueueTaskHelper state.
 */
package app.launcher.queue

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Vibrator
import app.zennorio.config.ZennoRioConfig
import app.enqueue.EnqueueTaskHelper
import app.enqueue.FloatingEnqueueManager
import app.launch.LaunchTask
import app.launch.Launcher
import app.net.error.NetErrorHandler
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.oversea.OverseaTracker
import app.ping.PingServerManager
import app.util.JsonUtils
import app.util.isEmptyString
import app.util.putLong2
import account.WalletDataCenter
import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.commonlib.bean.QueuedProgressDisplayType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.service.EnqueueService
import com.landaren.zennorio.commonlib.utils.AppForegroundTracker
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.areNotificationsEnabled2
import com.landaren.zennorio.commonlib.utils.isPrivacyAcceptedFor
import com.landaren.zennorio.commonlib.utils.parseLongOrZero
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackLineQuit
import com.landaren.zennorio.track.TrackPlayerInLineFloatViewPageEnd
import com.landaren.combo.MHYCombo
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.DispatchResultCode
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import track.sendLog

/**
 * A LaunchTask whose run must end in exactly one of succeed or reportFailure; queue state lives
 * mostly in the EnqueueTaskHelper singleton, so it outlives this instance.
 */
class EnqueueLauncherTask : LaunchTask() {

    /**
     * Negative codes the ticket error callback compares against; they are mapped twice below, once
     * to a tracking result and once to a LauncherError.
     */
    companion object {
        /**
         * Failure codes from the ticket query.
         */
        const val ERROR_CODE_SERVER_BUSY = -65521
        const val ERROR_CODE_ENQUEUE_FAILED = -65522
        const val ERROR_CODE_REQUEST_LIMITED = -65523
        const val ERROR_CODE_ACCOUNT_INVALID = -65524
        const val ERROR_CODE_AREA_INVALID = -65525
    }

    /**
     * Registered only on the queued path; both succeed and reportFailure unregister it. Android
     * ignores removing a callback that was never added, so the dispatch == null failure path does
     * no harm here.
     */
    private val lifecycleCallbacks = QueueActivityCallbacks()
    override fun getTaskName() = "EnqueueTask"

    /**
     * Set once per queued run and removed from AppForegroundTracker on every exit path, so a
     * background event after the queue ends does not restart the progress service.
     */
    private var queueWatcher: DispatchQueueWatcher? = null

    /**
     * Only onActivityResumed does work, passing the resumed activity to EnqueueTaskHelper while
     * the queue is active; the other callbacks are intentionally empty.
     */
    private class QueueActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            EnqueueTaskHelper.trackResumedActivity(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Listens for the app going to the background and hands the queue progress to EnqueueService
     * so it can be shown outside the app.
     */
    private inner class DispatchQueueWatcher(
        val queueInfo: DispatchQueueInfo?
    ) : AppForegroundTracker.ForegroundListener {

        override fun onForeground() {}

        override fun onBackground() {
            // Prefers the latest polled queue info and falls back to the info from the dispatch;
            // if both are null it returns without starting the service.
            val data = EnqueueTaskHelper.queueInfoLiveData.value ?: queueInfo ?: return
            // The display type defaults to UNSPECIFIED when the server sends none, and the
            // queueing flag defaults to false when the live data has no value yet.
            EnqueueService.startProgress(
                CloudApplication.app,
                data.queued_progress_display ?: QueuedProgressDisplayType.UNSPECIFIED.value,
                data.getWaitingTimeStr(),
                data.queue_rank,
                data.queue_length,
                EnqueueTaskHelper.queueingLiveData.value ?: false
            )
        }
    }

    /**
     * Suppressed because vibrate below needs a permission; the call is wrapped in try/catch.
     */
    @SuppressLint("MissingPermission")
    override fun run(context: Context, info: LaunchInfo) {
        EnqueueTaskHelper.prepare()
        val dispatch = info.dispatch
        if(dispatch == null){
            reportFailure(LauncherError.DISPATCH_FAIL.value)
            return
        }
        // result_code is a string compared with enum names. UNAVAILABLE fails, QUEUED enters the
        // queue, and any other value passes info through unchanged at the final else.
        val needEnqueue = dispatch.result_code == DispatchResultCode.QUEUED.name
        if (dispatch.result_code == DispatchResultCode.UNAVAILABLE.name) {
            reportFailure(LauncherError.SERVER_NOT_AVAILABLE.value, MultiLanguageManager.translate("zennorio_queue_tip"))
        } else if (needEnqueue) {
            // 进入排队
            if (dispatch.queue_info == null) {
                // A QUEUED result without queue_info cannot be polled, so it is treated as
                // quitting the queue.
                reportFailure(LauncherError.ENQUEUE_QUIT.value)
                return
            }
            // Cleared again when the floating queue ends, in resetQueueState, and in succeed.
            EnqueueTaskHelper.isQueueActive = true
            // The queue takes over from the ping spinner: the LaunchInfo handed on after it has none.
            info.pingServerDialog?.dismiss()
            // Posting null clears the launcher's displayed state while the queue UI takes over.
            Launcher.launchViewModel?.stateLiveData?.postValue(null)
            MHYCombo.attributionModule()?.reportAttribution("cloud_event_2", emptyMap())
            if (ZennoRioConfig.isOversea) {
                OverseaTracker.track("cloud_event_2", null)
            }
            WalletDataCenter.lastTryResult = 1
            // Baseline for the queue duration logged in both ticket callbacks, in whole seconds.
            EnqueueTaskHelper.lastTimestamp = System.currentTimeMillis()
            EnqueueTaskHelper.startEstimateIfNeeded(context, dispatch.queue_info!!, info)
            // The lambda runs when the user quits from the dialog. It detaches the foreground
            // listener and ends the task with ENQUEUE_QUIT.
            EnqueueTaskHelper.showQueueDialog(context, info, dispatch.queue_info) {
                queueWatcher?.let {
                    AppForegroundTracker.instance.removeListener(it)
                }

                reportFailure(LauncherError.ENQUEUE_QUIT.value)
            }
            // Completion of the floating queue. Both branches log the same page-end event with
            // status. On finish the task succeeds with resp as the new dispatch data and
            // skipCostNotice set. Otherwise it fails with COST_NOTICE_CANCEL and a timeout
            // message.
            FloatingEnqueueManager.startEnqueue(context, info, dispatch.queue_info!!) { isFinished, status, resp ->
                EnqueueTaskHelper.isQueueActive = false
                queueWatcher?.let {
                    AppForegroundTracker.instance.removeListener(it)
                }
                if (isFinished) {
                    sendLog(ActionType.PLAYER_IN_LINE_FLOAT_VIEW_PAGE_END,
                        TrackPlayerInLineFloatViewPageEnd(
                            info.transNo,
                            "hkrpg_cn",
                            result = status
                        ))
                    succeed(LaunchInfo(info.gameBiz, info.autoRecommend, info.transNo, info.streamingWidth, info.streamingHeight, info.superResolutionSupported, info.selectedNode, info.walletInfo, resp, skipCostNotice = true))
                } else {
                    sendLog(ActionType.PLAYER_IN_LINE_FLOAT_VIEW_PAGE_END,
                        TrackPlayerInLineFloatViewPageEnd(
                            info.transNo,
                            "hkrpg_cn",
                            result = status
                        ))
                    reportFailure(LauncherError.COST_NOTICE_CANCEL.value, MultiLanguageManager.translate("launcher_enqueue_operation_timeout"))
                }
            }
            // Created after the dialog and floating view have started, so callbacks that fire
            // before this assignment find queueWatcher null and skip the removal.
            queueWatcher = DispatchQueueWatcher(dispatch.queue_info).apply {
                AppForegroundTracker.instance.addListener(this)
            }
            CloudApplication.app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            // 排队查询
            EnqueueTaskHelper.isDispatchSucceeded = false
            // The retest intervals come from remote config as a JSON integer list; the three-value
            // default applies only when the key is absent. retestStartTime is reset so the retest
            // schedule starts fresh.
            val intervals = JsonUtils.parseList(Box.getStringOrDefault("enqueue_retest_config", "[-1, 10, 30]"), Int::class.java)
            EnqueueTaskHelper.retestIntervals = intervals
            EnqueueTaskHelper.retestStartTime = -1
            // Polling interval sent by the server as a string; parseLongOrZero turns an unparsable
            // value into 0.
            val interval = dispatch.queue_info!!.query_interval.parseLongOrZero()
            // Polls the ticket. The first lambda receives the finished ticket and the second
            // receives an error code and message.
            EnqueueTaskHelper.requestTicketInfo(
                context,
                interval,
                dispatch.queue_info!!.ticket,
                info,
                {
                    // Fallbacks keep the wallet fields non-null when the ticket has no
                    // finish_result: "-" for the area and an empty string for the type.
                    WalletDataCenter.queueArea = it.finish_result?.region_id ?: "-"
                    WalletDataCenter.queueType = it.finish_result?.queue_type ?: ""
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val ringerMode = audioManager.ringerMode
                    SoraLog.d("ringerMode = $ringerMode")
                    // Vibrates only when the helper's flag is on, the ringer is not silent, and
                    // isPrivacyAcceptedFor passes; 400 is the duration in milliseconds.
                    if (EnqueueTaskHelper.isVibrate && ringerMode != AudioManager.RINGER_MODE_SILENT && isPrivacyAcceptedFor(context)) {
                        try {
                            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            vibrator.vibrate(400)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    queueWatcher?.let {
                        AppForegroundTracker.instance.removeListener(it)
                    }
                    val nowTime = System.currentTimeMillis()
                    // Integer division truncates: a queue that started 95,400 ms before now is
                    // logged as 95 seconds.
                    val queueTime = (nowTime - EnqueueTaskHelper.lastTimestamp)/1000
                    sendLog(
                        ActionType.PLAYER_LEFT_LINE,
                        TrackLineQuit(
                            1,
                            queueTime,
                            it.finish_result?.branch_queue_len ?: 0,
                            it.finish_result?.node_id ?: "",
                            info.transNo,
                            WalletDataCenter.queueStartTime,
                            WalletDataCenter.dispatchQueryTimes,
                            it.finish_result?.queue_type ?: "",
                            retry_times = if (isEmptyString(EnqueueTaskHelper.positionHistory)) "0" else EnqueueTaskHelper.positionHistory,
                            ack_retry_times = EnqueueTaskHelper.lastPosition.toString(),
                            line_change = WalletDataCenter.eqQueryTime
                        )
                    )
                    // Cleared after logging so the next queue starts with no history.
                    EnqueueTaskHelper.positionHistory = ""
                    EnqueueTaskHelper.lastPosition = 0

                    if(!isPrivacyAcceptedFor(context)) {
                        if (context.areNotificationsEnabled2()) {
                            EnqueueService.startFinish(context)
                        } else {
                            SPUtils.getSharedPreferences()
                                .putLong2("key_last_time_close", 0)
                        }
                    }

                    // 如果弹窗是显示的，就不继续调用了
                    if (FloatingEnqueueManager.isQueueShowing()) {
                        // While the floating queue view is showing, the ticket is handed to it and
                        // that view's completion callback ends the task. Otherwise the task
                        // succeeds here with the ticket as dispatch data and closes the dialog.
                        FloatingEnqueueManager.enterQueue(context, it)
                    } else {
                        FloatingEnqueueManager.updateQueueState(false)
                        succeed(LaunchInfo(info.gameBiz, info.autoRecommend, info.transNo, info.streamingWidth, info.streamingHeight, info.superResolutionSupported, info.selectedNode, info.walletInfo, it))
                        EnqueueTaskHelper.dismissQueueDialog()
                    }

                },
                { code, msg ->
                    val nowTime = System.currentTimeMillis()
                    val queueTime = (nowTime - EnqueueTaskHelper.lastTimestamp)/1000
                    // Uses the last polled queue info, which may be null; the tracking fields then
                    // fall back to 0 and empty strings.
                    val queueInfo = EnqueueTaskHelper.queueInfoLiveData.value
                    // Maps the failure code to the tracking result.
                    // ERROR_CODE_ENQUEUE_FAILED is not listed and falls to 4. A success is logged
                    // as 1.
                    val result = when(code) {
                        NetErrorHandler.ERROR_NET -> 3
                        ERROR_CODE_REQUEST_LIMITED -> 7
                        ERROR_CODE_ACCOUNT_INVALID -> 8
                        ERROR_CODE_AREA_INVALID -> 9
                        ERROR_CODE_SERVER_BUSY -> 6
                        else -> {
                            4
                        }
                    }
                    sendLog(
                        ActionType.PLAYER_LEFT_LINE,
                        TrackLineQuit(
                            result,
                            queueTime,
                            queueInfo?.branch_queue_len ?: 0,
                            queueInfo?.node_id ?: "",
                            info.transNo,
                            WalletDataCenter.queueStartTime,
                            WalletDataCenter.dispatchQueryTimes,
                            queueInfo?.queue_type ?: "",
                            retry_times = if (isEmptyString(EnqueueTaskHelper.positionHistory)) "0" else EnqueueTaskHelper.positionHistory,
                            ack_retry_times = EnqueueTaskHelper.lastPosition.toString(),
                            line_change = WalletDataCenter.eqQueryTime
                        )
                    )
                    // Detaches the watcher and closes the dialog before reportFailure, which does
                    // the rest of the teardown.
                    resetQueueState()
                    // Chooses the LauncherError and message shown. The query-limited case uses a
                    // translated dialog text. Enqueue-failed and unlisted codes pass the server
                    // message through, and the other listed cases send an empty message.
                    when(code){
                        -100 -> reportFailure(LauncherError.ERROR_ACCOUNT_INVALID.value, "")
                        -110009 -> reportFailure(LauncherError.ERROR_AREA_INVALID.value, "")
                        NetErrorHandler.ERROR_QUERY_LIMITED -> reportFailure(LauncherError.ERROR_QUERY_LIMITED.value, MultiLanguageManager.translate("get_dispatch_ticket_info_429_dialog_content"))
                        ERROR_CODE_ENQUEUE_FAILED -> reportFailure(LauncherError.ERROR_ENQUEUE_FAILED.value, msg)
                        NetErrorHandler.ERROR_NET -> reportFailure(LauncherError.ERROR_REQUEST_TIME_OUT.value, "")
                        else -> reportFailure(LauncherError.ENQUEUE_QUIT.value, msg)
                    }
                }
            )
        } else {
            succeed(info)
        }
    }

    /**
     * Used only on the ticket error path. It clears the queue flag and position tracking, and
     * removes the foreground listener and queue dialog that reportFailure does not touch.
     */
    private fun resetQueueState() {
        EnqueueTaskHelper.isQueueActive = false
        queueWatcher?.let {
            AppForegroundTracker.instance.removeListener(it)
        }
        EnqueueTaskHelper.positionHistory = ""
        EnqueueTaskHelper.lastPosition = 0
        EnqueueTaskHelper.dismissQueueDialog()
    }

    /**
     * Runs the base report first, then tears down the queue view, the lifecycle callback, the
     * queue live data and the ping observer. The same teardown appears in succeed, so both ways
     * out leave EnqueueTaskHelper ready for the next launch.
     */
    override fun reportFailure(reason: Int, message: String, showToast: Boolean) {
        super.reportFailure(reason, message, showToast)
        FloatingEnqueueManager.updateQueueState(false, true)
        CloudApplication.app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        EnqueueTaskHelper.queueInfoLiveData.postValue(null)
        // The observer reference is nulled after removal so a later teardown does not remove it
        // twice.
        EnqueueTaskHelper.pingResultObserver?.let {
            PingServerManager.pingResultLiveData.removeObserver(it)
        }
        EnqueueTaskHelper.pingResultObserver = null
    }

    /**
     * Also used when no queue was needed; the teardown then clears state that was never set, and
     * each step is a plain reset or removal.
     */
    override fun succeed(info: LaunchInfo) {
        super.succeed(info)
        EnqueueTaskHelper.isQueueActive = false
        EnqueueTaskHelper.queueInfoLiveData.postValue(null)
        EnqueueTaskHelper.pingResultObserver?.let {
            PingServerManager.pingResultLiveData.removeObserver(it)
        }
        EnqueueTaskHelper.pingResultObserver = null
        CloudApplication.app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        FloatingEnqueueManager.updateQueueState(false, true)
    }
}
