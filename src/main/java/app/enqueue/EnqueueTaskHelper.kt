/*
 * Drives a cloud-game dispatch queue from a single shared object: it polls the server for a queue
 * ticket's status, reacts to each status, and keeps the queue dialog, floating queue view,
 * notification and tracking data in step. Polling alternates between the public requestTicketInfo,
 * which stores the ticket and callbacks and arms a timer, and the private overload, which runs one
 * query and, while the ticket is still queued, calls the public one again with the server's
 * interval. A successful ticket is acknowledged through requestDispatch; every other final status
 * reports through the error callback and stops. isQueueActive gates both overloads, and
 * subscription holds the one pending timer, which prepare, leaveQueue and switchQueueNode dispose.
 * Switching node or speeding up from the dialog sends a new request and then resumes polling with
 * the stored ticket and callbacks.
 */
package app.enqueue

import account.AccountSession
import account.KibanaManager
import account.WalletDataCenter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.api.cloud.DispatchApi
import area.SelectAreaHelper
import app.base.ConfigKeys2
import app.combo.CloudDefaultConfig
import com.landaRen.support.utils.Tools
import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.commonlib.bean.QueuedProgressDisplayType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.service.EnqueueService
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.parseLongOrZero
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackLineQuit
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.bean.LeaveQueueRequestBody
import com.landaren.telsalia.playcenter.bean.PaasDispatchHint
import com.landaren.telsalia.playcenter.bean.PaasDispatchRequestBody
import com.landaren.telsalia.playcenter.bean.PreQueueSwitchRequestBody
import com.landaren.telsalia.playcenter.bean.QueueRequestBody
import com.landaren.telsalia.playcenter.bean.QueueResultCode
import com.landaren.telsalia.playcenter.bean.QueueType
import com.landaren.telsalia.playcenter.main.MainActivity
import app.zennorio.config.ZennoRioConfig
import app.dialog.MessageRemarkDialog
import app.launcher.queue.EnqueueLauncherTask
import app.login.ApiErrorHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import app.language2.MultiLanguageManager
import app.host.bindActivity
import app.host.bindDestroy
import app.log.SoraLog
import app.net.ApiClient
import app.ping.PingServerManager
import playcenter.SdkHolder
import app.service.ServiceLoader2
import track.sendLog
import app.util.JsonUtils
import app.util.NetworkUtils
import app.util.NotStickyLiveData
import app.util.getBoolean
import app.util.getMainHandler
import app.util.isDebugBuild
import app.util.isDebugPanelEnabled
import app.util.isEmptyString
import app.util.putBoolean2
import app.web.WebManager2

object EnqueueTaskHelper {

    /**
     * The pending timer of the poll chain; replaced on each scheduled poll and disposed before a
     * new poll is scheduled, on prepare, on leaveQueue and before a node switch.
     */
    var subscription: Disposable? = null

    /**
     * Latest queue info from the server; written by each queued poll response, by updateQueueInfo
     * and by showQueueDialog, and read by the public requestTicketInfo for its retest flag.
     */
    val queueInfoLiveData = NotStickyLiveData<DispatchQueueInfo>()

    /**
     * Activities seen by trackResumedActivity, to be finished together by finishAllActivities.
     */
    private val resumedActivities = mutableSetOf<Activity>()
    /**
     * Dialogs collected by addUnwantedDialog and dismissed together by dismissAllDialogs.
     */
    private val unwantedDialogs = mutableSetOf<Dialog>()
    val pendingList = mutableListOf<String>()

    /**
     * Both requestTicketInfo overloads return at once while this is false; quitQueue clears it,
     * but stopQueueing does not.
     */
    var isQueueActive = false
    /**
     * Set when a poll returns SUCCESS; from then on switchQueueNode does nothing.
     */
    var isDispatchSucceeded: Boolean = false

    /**
     * Queue type of the last node-switch request: the coin queue value when coin pay was allowed,
     * otherwise empty.
     */
    var queueType: String = ""
    /**
     * Turns true only when the estimate fallback timer fires, and false on every stopQueueing; its
     * value is also passed to the queue notification.
     */
    var queueingLiveData = MutableLiveData<Boolean>(false)

    /**
     * One-shot timer armed by setEstimateTimer; a cancelled Timer cannot be rescheduled, so each
     * start builds a new one.
     */
    private var estimateTimer: Timer? = null
    /**
     * Guards against arming a second estimate timer while one is pending; cleared by stopQueueing.
     */
    private var estimateTimerRunning = false

    var lastTimestamp: Long = -1L
    /**
     * Rank waiting to be appended to positionHistory; 0 means nothing is pending.
     */
    var lastPosition: Int = 0
    /**
     * Ticket of the current queue, stored by the public requestTicketInfo; a queued response
     * carrying any other ticket fails the queue.
     */
    private var ticket: String = ""
    /**
     * Poll interval in seconds from the last scheduled poll, reused when a node switch resumes
     * polling.
     */
    private var retestInterval: Long = 0L
    private var queueInfo: LaunchInfo? = null
    /**
     * Callbacks of the current queue, kept so that switchQueueNode can restart polling after its
     * own request.
     */
    private var successCallback: ((DispatchResp) -> Unit)? = null
    private var errorCallback: ((Int, String) -> Unit)? = null
    private var queueRetryCount: Int = 0
    const val MAX_HOURS = 24
    /**
     * Dispatch retry state, cleared together by resetDispatchState.
     */
    private var dispatchRetry: Int = 0
    private var dispatchResult: DispatchResp? = null
    /**
     * Comma-separated ranks from earlier polls, e.g. "12,7", sent as retry_times when the queue is
     * left and cleared after that.
     */
    var positionHistory = ""
    /**
     * Number of queue-line changes reported as line_change on leaving; reset by prepare and
     * quitQueue.
     */
    var switchQueueCount: Int = 0
    /**
     * Seconds after retestStartTime at which a speed retest is due; entries are removed as they
     * fire, and -1 means at once.
     */
    var retestIntervals: MutableList<Int> = mutableListOf(-1, 10, 30)
    /**
     * Time in milliseconds of the first retest check, or -1 before it; each interval is measured
     * from here, not from the previous retest.
     */
    var retestStartTime: Long = -1L

    /**
     * Volatile so a dialog set or cleared on one thread is seen by others at once.
     */
    @Volatile
    var queueDialog: EnqueueDialog? = null

    /** The helper itself, as the launcher reaches it. */
    val instance: EnqueueTaskHelper get() = this

    /**
     * The observer waiting for the current retest's ping result; kept so a newer retest can
     * unregister it.
     */
    var pingResultObserver: Observer<String>? = null

    /** The launches (trans numbers) whose queue dialog was already reported as shown. */
    val trackedInLineTransNos = mutableSetOf<String>()

    /**
     * Shows the floating-queue tip only until the preference flag is written, which happens right
     * after the first showing.
     */
    fun showEnqueueFloatingTip() {
        val sharedPreferences = SPUtils.sharedPreferences()
        if (!sharedPreferences.getBoolean("has_shown_enqueue_floating_tip", false)) {
            FloatingEnqueueManager.showTip(MultiLanguageManager.translate("queue_tip_floating_success"))
            sharedPreferences.putBoolean2("has_shown_enqueue_floating_tip", true)
        }
    }

    /**
     * 单机房排队时按 [retestIntervals] 的间隔重新测速，并带上测速结果重新查询排队信息
     */
    private fun singleMachineRoomEnqueueSpeedRetest(context: Context) {
        // A context that is not an AppCompatActivity skips the retest, because the ping result is
        // observed against an activity's lifecycle.
        val activity = (context as? AppCompatActivity) ?: return
        val currentTimeMillis = System.currentTimeMillis()
        SoraLog.debug("singleMachineRoomEnqueueSpeedRetest gEnqueueRetestConfig = " + JsonUtils.toJson(retestIntervals))
        // Only the first remaining interval is checked; once the list is empty firstOrNull is null
        // and nothing happens.
        retestIntervals.firstOrNull()?.let { retestSeconds ->
            if (retestStartTime == -1L) {
                retestStartTime = currentTimeMillis
            }
            // -1 表示立即测速
            if (retestSeconds == -1 || (currentTimeMillis - retestStartTime) / 1000 >= retestSeconds) {
                retestIntervals.removeFirstOrNull()
                SoraLog.debug("EnqueueTaskHelper singleMachineRoomEnqueueSpeedRetest call getPingResult")
                PingServerManager.getPingResult(activity, 4, true)
                // A previous retest's observer is removed first, so at most one waits for a ping
                // result.
                pingResultObserver?.let { PingServerManager.pingResultLiveData.removeObserver(it) }
                // The observer unregisters itself on its first result (pingResultObserver points
                // to it by then), so each retest sends one query with the ping result; that
                // query's response is dropped, and the poll chain reads queue state on its own.
                val observer = Observer<String> { pingResult ->
                    pingResultObserver?.let { PingServerManager.pingResultLiveData.removeObserver(it) }
                    SoraLog.debug("EnqueueTaskHelper singleMachineRoomEnqueueSpeedRetest pingResultLiveDataObserver, pingResult = $pingResult")
                    WalletDataCenter.setPingInfo(PingServerManager.lastNodeString)
                    val request = QueueRequestBody("hkrpg_cn", ticket, pingResult)
                    // The signature covers the body's sign map, so it is computed after the body
                    // is built and before it is sent; a null signature is sent as an empty string.
                    val sign = Tools.signNew(request.getSignMap(), ConfigKeys2.getKeyAppKeyValue())
                    request.sign = sign ?: ""
                    ApiClient.getService(DispatchApi::class.java).getDispatchTicketInfo(request)
                        .applySchedulers()
                        .subscribe({ }, { it.printStackTrace() })
                        .bindActivity(context)
                }
                PingServerManager.pingResultLiveData.observe(activity, observer)
                pingResultObserver = observer
            }
        }
    }

    /**
     * Runs one status query for the ticket and settles it: a queued ticket schedules the next poll
     * through the public overload, SUCCESS goes to acknowledgement, and every other status calls
     * errCall and stops. Only the queued branch schedules another poll; a network or API error
     * reaches errCall without one.
     */
    @SuppressLint("CheckResult")
    private fun requestTicketInfo(
        context: Context,
        ticket: String,
        launchInfo: LaunchInfo,
        sucCall: (DispatchResp) -> Unit,
        errCall: (Int, String) -> Unit
    ) {
        SoraLog.debug("getDispatchTicketInfo ticket:$ticket")
        // The same body is reused as the acknowledgement request when the status is SUCCESS.
        val request = QueueRequestBody("hkrpg_cn", ticket)
        val sign = Tools.signNew(request.getSignMap(), ConfigKeys2.getKeyAppKeyValue())
        request.sign = sign ?: ""
        ApiClient.getService(DispatchApi::class.java).getDispatchTicketInfo(request)
            .applySchedulers().subscribe(
                { queueResp ->
                    saveRankHistory()
                    // A response came back, so the query retry count starts over.
                    queueRetryCount = 0
                    // positionHistory and the game id are updated before the isQueueActive check, so
                    // they change even when a response arrives after the queue was stopped.
                    WalletDataCenter.setGameId(queueResp.data.finish_result?.cloud_provider ?: "")

                    //排队停止
                    if (!isQueueActive) return@subscribe
                    SoraLog.debug("getDispatchTicketInfo it.data.ticket_status:${queueResp.data.ticket_status} ticket:${queueResp.data.queue_info?.ticket}")
                    // NEW and QUEUEING are handled alike: both mean the ticket is still waiting.
                    if (queueResp.data.ticket_status == QueueResultCode.NEW.name || queueResp.data.ticket_status == QueueResultCode.QUEUEING.name) {
                        // A blank ticket, or a ticket other than the one stored by
                        // requestTicketInfo, is reported as an enqueue failure and stops the queue.
                        queueResp.data.queue_info?.let { queue_info ->
                            if (queue_info.ticket.isBlank() || queue_info.ticket != this@EnqueueTaskHelper.ticket) {
                                //接口出现异常
                                errCall.invoke(
                                    EnqueueLauncherTask.ERROR_CODE_ENQUEUE_FAILED,
                                    MultiLanguageManager.getText(
                                        "content_enqueue_failed",
                                        MultiLanguageManager.translate("default_enqueue_failed")
                                    )
                                )
                                KibanaManager.getInstance().reportAlert(AlertSerial.CLOUD_GAME_ENQUEUE_ERROR, "云游戏排队异常(${queueResp.data.ticket_status})", 0)
                                stopQueueing()
                                return@subscribe
                            }
                            // Queue info is published before the estimate check and the
                            // notification update, so observers see the new rank first.
                            queueInfoLiveData.value = queue_info

                            // Check if we should start estimation timer
                            startEstimateIfNeeded(context, queue_info, launchInfo)

                            //显示排队Notification
                            if (!EnqueueService.isStopRequested()) {
                                EnqueueService.startUpdate(
                                    context,
                                    queue_info.queued_progress_display ?: QueuedProgressDisplayType.UNSPECIFIED.value,
                                    queue_info.getWaitingTimeStr(),
                                    queue_info.queue_rank,
                                    queue_info.queue_length,
                                    queueingLiveData.value ?: false
                                )
                            }
                            // The server sets the pace of polling; if this yields 0,
                            // Observable.timer fires the next poll at once.
                            val interval = queue_info.query_interval.parseLongOrZero()
                            SoraLog.debug("getDispatchTicketInfo interval:$interval")
                            // This call passes an interval, so it resolves to the public overload,
                            // which disposes the old timer and stores this response's ticket,
                            // equal to the stored one after the check above.
                            requestTicketInfo(
                                context,
                                interval,
                                queue_info.ticket,
                                launchInfo,
                                sucCall,
                                errCall
                            )
                        }
                    } else if (queueResp.data.ticket_status == QueueResultCode.SUCCESS.name) {
                        // Set before the acknowledgement is sent, so a node switch from the dialog
                        // is ignored from this point.
                        isDispatchSucceeded = true
                        val dispatchResp = DispatchResp(
                            finish_result = queueResp.data.finish_result,
                            queue_info = queueResp.data.queue_info,
                            maintenance_info = queueResp.data.maintenance_info
                        )
                        dispatchResult = dispatchResp
                        // The area helper is updated only when both the game id and its i18n name
                        // are present.
                        if (queueResp.data.finish_result?.game_id != null && queueResp.data.finish_result?.name_i18n != null) {
                            SelectAreaHelper.setGameId(queueResp.data.finish_result?.game_id)
                            SelectAreaHelper.setI18nKey(queueResp.data.finish_result?.name_i18n)
                        }
                        // requestDispatch is asynchronous, so stopQueueing runs right away without
                        // waiting for the acknowledgement.
                        requestDispatch(context, request, dispatchResp, sucCall, errCall)
                        stopQueueing()
                    } else if (queueResp.data.ticket_status == QueueResultCode.FAILED.name) { //接口出现异常
                        // A FAILED status reports the generic enqueue failure, a localized text
                        // with a translated default.
                        errCall.invoke(
                            EnqueueLauncherTask.ERROR_CODE_ENQUEUE_FAILED,
                            MultiLanguageManager.getText(
                                "content_enqueue_failed",
                                MultiLanguageManager.translate("default_enqueue_failed")
                            )
                        )
                        KibanaManager.getInstance().reportAlert(AlertSerial.CLOUD_GAME_ENQUEUE_ERROR, "云游戏排队异常", 0)
                        stopQueueing()
                    } else if (queueResp.data.ticket_status == QueueResultCode.TIMEOUT.name) {
                        //排队超时
                        errCall.invoke(
                            -65525,
                            MultiLanguageManager.translate("content_enqueue_timeout")
                        )
                        KibanaManager.getInstance().reportAlert(AlertSerial.CLOUD_GAME_ENQUEUE_ERROR, "云游戏排队异常（TIMEOUT）", 1)
                        stopQueueing()
                    } else if (queueResp.data.ticket_status == QueueResultCode.DEVICE_CONFLICT.name) {
                        //设备冲突
                        errCall.invoke(
                            -65523,
                            MultiLanguageManager.getText(
                                "content_enqueue_device_conflict",
                                MultiLanguageManager.translate("default_enqueue_device_conflict")
                            )
                        )
                        stopQueueing()
                    } else if (queueResp.data.ticket_status == QueueResultCode.OP_KICK_OUT.name) {
                        //运营踢出
                        errCall.invoke(
                            -65521,
                            MultiLanguageManager.getText(
                                "content_enqueue_op_kick_off",
                                MultiLanguageManager.translate("default_enqueue_op_kick_off")
                            )
                        )
                        stopQueueing()
                    } else if (queueResp.data.ticket_status == QueueResultCode.GAME_MAINTENANCE.name) {
                        // Maintenance reports code 0 with an empty message and then shows its own
                        // non-cancelable dialog.
                        errCall.invoke(0, "")
                        val topActivity = CloudApplication.app.getTopActivity()
                        // The top activity is used if it is neither finishing nor destroyed;
                        // otherwise the calling context is cast to an activity.
                        val checkActivity = topActivity?.takeIf { !it.isFinishing && !it.isDestroyed } ?: (context as AppCompatActivity)
                        val maintenance_info = queueResp.data.maintenance_info

                        // The server's maintenance title and text are shown when present, else
                        // translated defaults with an OK button.
                        if (maintenance_info != null) {
                            val dialog = MessageRemarkDialog(checkActivity)
                            dialog.setTitleText(maintenance_info.title)
                            dialog.setMessage(maintenance_info.content)
                            dialog.setCancelable(false)
                            dialog.show()
                        } else {
                            val dialog = MessageRemarkDialog(checkActivity)
                            dialog.setCancelable(false)
                            dialog.setTitleText(MultiLanguageManager.translate("launch_game_error"))
                            dialog.setMessage(MultiLanguageManager.translate("zennorio_queue_maintenance"))
                            dialog.setConfirmText(MultiLanguageManager.translate("ok"))
                            dialog.show()
                        }
                        stopQueueing()
                    } else {
                        // Any status not matched above, including an unrecognised one, is handled
                        // as a generic failure and reported with its status in the alert.
                        errCall.invoke(
                            EnqueueLauncherTask.ERROR_CODE_ENQUEUE_FAILED,
                            MultiLanguageManager.getText(
                                "content_enqueue_failed",
                                MultiLanguageManager.translate("default_enqueue_failed")
                            )
                        )
                        KibanaManager.getInstance().reportAlert(AlertSerial.CLOUD_GAME_ENQUEUE_ERROR, "云游戏排队异常(${queueResp.data.ticket_status})", 0)
                        stopQueueing()
                    }
                },
                ApiErrorHandler(false, false) { code, message, _ ->
                    errCall(code, message)
                }
            ).bindActivity(context)
    }

    /**
     * 确认排队结果
     *
     * 未登录时直接调用errCall；请求成功后重置调度状态并调用sucCall。
     *
     * @param context 请求执行的上下文
     * @param request 排队查询的请求体
     * @param dispatch 排队成功后的调度结果
     * @param sucCall 请求成功时的回调函数，接受一个DispatchResp对象作为参数
     * @param errCall 请求失败时的回调函数，接受错误码和错误信息作为参数
     */
    @SuppressLint("CheckResult")
    fun requestDispatch(
        context: Context,
        request: QueueRequestBody,
        dispatch: DispatchResp,
        sucCall: (DispatchResp) -> Unit,
        errCall: (Int, String) -> Unit
    ) {
        // 检查是否已登录，未登录时直接调用失败回调
        if (!AccountSession.hasUserId()) {
            // Code 0 with an empty message means "no user id", the same as in requestTicketInfo.
            errCall(0, "")
            return
        }
        // Acknowledges the ticket with the same signed query body. On success the dispatch state
        // is cleared first, so dispatchResult is already null when sucCall runs; the result
        // reaches sucCall only through its argument.
        ApiClient.getService(DispatchApi::class.java).ackDispatchTicket(request).applySchedulers()
            .subscribe(
                {
                    resetDispatchState()
                    sucCall(dispatch)
                },
                ApiErrorHandler(false, false) { code, message, _ ->
                    errCall(code, message)
                }
            )
    }

    /**
     * When the floating queue is showing, its quit dialog is rebuilt with the current data; the
     * queue dialog, if any, is put into its switching state.
     */
    private fun refreshQueueDialog(context: Context, queueInfo: LaunchInfo, queueingInfo: DispatchQueueInfo?) {
        if (FloatingEnqueueManager.isQueueShowing()) {
            FloatingEnqueueManager.showQuitQueueDialog(context, queueInfo, queueingInfo)
        }
        queueDialog?.startSwitching()
    }

    /**
     * 创建排队弹窗
     */
    private fun createQueueDialog(
        activity: Activity,
        queueInfo: LaunchInfo,
        queueingInfo: DispatchQueueInfo?,
        fromOperate: (EnqueueDialog) -> Unit,
        switchNodeItem: () -> Unit
    ): EnqueueDialog {
        // Wires the dialog: speed-up hands the dialog to fromOperate, and a node switch runs
        // switchQueueNode with the launch info and the queue info given here.
        val dialog = EnqueueDialog(activity, queueingInfo, queueInfo.transNo, switchNodeItem)

        dialog.setOnSpeedUpListener { fromOperate(dialog) }

        dialog.setOnSwitchNodeListener { canUseCoinPay ->
            switchQueueNode(activity, queueingInfo, canUseCoinPay, queueInfo)
        }

        return dialog
    }

    fun dismissQueueDialog() {
        queueDialog?.dismiss()
        queueDialog = null
    }

    /**
     * Each dismissal is wrapped on its own, so one failing dialog does not stop the rest; the set
     * is cleared in all cases after the loop.
     */
    fun dismissAllDialogs() {
        if (unwantedDialogs.isEmpty()) return
        unwantedDialogs.forEach {
            try {
                if (it.isShowing) it.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        unwantedDialogs.clear()
    }

    fun finishAllActivities() {
        // Web views are closed even when no activity is tracked, since this comes before the empty
        // check.
        WebManager2.closeAllWebViews()

        if (resumedActivities.isEmpty()) return
        resumedActivities.forEach { activity ->
            // 如果是MainActivity,则不关闭
            if (activity !is MiHoYoCloudMainActivity && activity !is MainActivity &&
                !activity.isDestroyed && !activity.isFinishing
            ) {
                // Only activities that are not main screens and are still alive are finished; the
                // set is cleared afterwards, main screens included.
                activity.finish()
                SoraLog.debug("finish Activity $activity")
            }
        }
        resumedActivities.clear()
    }

    fun trackResumedActivity(activity: Activity) {
        SoraLog.debug("activity resume $activity")
        // Destroyed activities are dropped on each resume; the rest are held until
        // finishAllActivities clears them. A duplicate add has no effect.
        resumedActivities.removeAll { it.isDestroyed }
        resumedActivities.add(activity)
    }

    fun addUnwantedDialog(dialog: Dialog) {
        SoraLog.debug("dialog we do not want to keep")
        unwantedDialogs.add(dialog)
    }

    /**
     * Both the remote switch and the user setting must be on; each defaults to true when unset.
     */
    fun isKeepScreenOnEnabled(): Boolean {
        return Box.getBoolean("enable_long_time_light", true) &&
            SPUtils.sharedPreferences().getBoolean("KEY_KEEP_SCREEN_ON_WHEN_ENQUEUE", true)
    }

    /**
     * Same rule as isKeepScreenOnEnabled: the remote switch and the user setting, both defaulting
     * to true.
     */
    val isVibrate: Boolean get() {
        return Box.getBoolean("enable_queue_success_shock_tip", true) &&
            SPUtils.sharedPreferences().getBoolean("key_enqueue_vibrate_settings", true)
    }

    /**
     * postValue lets this run from any thread, including the estimate Timer thread. The poll timer
     * and isQueueActive are left untouched; the final branches of the poll end the chain by not
     * scheduling another poll.
     */
    fun stopQueueing() {
        queueingLiveData.postValue(false)
        estimateTimer?.cancel()
        estimateTimerRunning = false
    }

    /**
     * Clears what an earlier queue left behind (a pending poll, the ticket, the position history
     * and the dispatch retry state), before a launch's dispatch result is looked at.
     */
    fun prepare() {
        // Any pending poll is disposed so it cannot fire with the cleared ticket.
        subscription?.dispose()
        ticket = ""
        lastPosition = 0
        positionHistory = ""
        switchQueueCount = 0
        queueRetryCount = 0
        resetDispatchState()
    }

    private fun resetDispatchState() {
        dispatchRetry = 0
        dispatchResult = null
    }

    /**
     * Acts only while queueingLiveData is false. If the display type contains TIME and the waiting
     * time is under the bound, e.g. 0 with the default bound 1, the fallback timer is armed once
     * and later flips queueingLiveData to true; after that this method does nothing. Otherwise a
     * pending timer is cancelled through stopQueueing.
     */
    fun startEstimateIfNeeded(
        context: Context,
        queueInfo: DispatchQueueInfo,
        launchInfo: LaunchInfo
    ) {
        if (queueingLiveData.value == false) {
            val bottomBound = Box.getInt("enqueue_estimated_time_bound_bottom", 1)
            val shouldShowEstimated = queueInfo.queued_progress_display != null &&
                queueInfo.queued_progress_display!!.contains("TIME") &&
                queueInfo.waiting_time_min < bottomBound

            if (shouldShowEstimated) {
                if (!estimateTimerRunning) {
                    setEstimateTimer {
                        queueingLiveData.postValue(true)
                    }
                }
                return
            }
            stopQueueing()
        }
    }

    private fun setEstimateTimer(onTimeout: () -> Unit) {
        // A configured 30 falls back to 90 seconds, while 120 is kept and scheduled as 120000 ms.
        val duration = Box.getInt("enqueue_estimated_time_fallback_duration", 90)
        // 配置超出 60~600 秒时使用默认的 90 秒
        val fallbackSeconds = if (duration in 60..600) duration else 90
        // TimerTask runs on the Timer's own thread, so onTimeout must not touch views directly.
        estimateTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    onTimeout()
                }
            }, fallbackSeconds * 1000L)
        }
        estimateTimerRunning = true
    }

    /**
     * 开始排队查询
     *
     * 该方法用于通过指定的间隔时间查询排队状态。
     * 如果查询成功，将执行成功回调，否则将执行错误回调。
     *
     * @param context 上下文，用于与Android组件交互
     * @param interval 查询间隔，单位为秒
     * @param ticket 查询凭证，用于标识排队用户
     * @param launchInfo 启动信息，包含排队所需的初始数据
     * @param sucCall 成功回调，接收DispatchResp参数
     * @param errCall 错误回调，接收Int和String参数，分别代表错误码和错误信息
     */
    @SuppressLint("CheckResult")
    fun requestTicketInfo(
        context: Context,
        interval: Long,
        ticket: String,
        launchInfo: LaunchInfo,
        sucCall: (DispatchResp) -> Unit,
        errCall: (Int, String) -> Unit,
        shouldSpeedUp: Boolean = false
    ) {
        // Schedules the next query after interval seconds, keeping one timer at a time. The ticket
        // and callbacks are stored first so a node switch can resume polling, and a speed retest
        // runs when the latest queue info asks for it and the improved speed test module is on.
        SoraLog.debug("getDispatchTicketInfo interval111:$interval")
        // The previous timer is disposed before the isQueueActive check, so calling this after
        // stopping still cancels pending polls and only one poll chain exists.
        subscription?.dispose()

        //排队停止
        if (!isQueueActive) return

        // 检查是否已经登录，未登录则直接调用错误回调函数
        if (!AccountSession.hasUserId()) {
            // Code 0 with an empty message stands for no logged-in user, as in requestDispatch.
            errCall.invoke(0, "")
            return
        }

        retestInterval = interval
        this.ticket = ticket
        queueInfo = launchInfo
        successCallback = sucCall
        errorCallback = errCall

        val value = queueInfoLiveData.value
        if (value != null && value.retest) {
            if (ZennoRioConfig.module_improvedSpeedTest) {
                singleMachineRoomEnqueueSpeedRetest(context)
            }
        }

        //每隔[interval]s查询一次排队信息
        Observable.timer(interval, TimeUnit.SECONDS)
            .applySchedulers()
            .subscribe(
                { requestTicketInfo(context, ticket, launchInfo, sucCall, errCall) },
                { errCall(0, "") }
            ).bindActivity(context).also {
                // Kept so the next call, prepare, leaveQueue or a node switch can cancel the wait;
                // a timer error is reported as code 0 with an empty message.
                subscription = it
            }
    }

    /**
     * A null queue info marks the dialog with priorityOpen false and leaves queueInfoLiveData as
     * it was.
     */
    private fun updateQueueInfo(isQueueing: Boolean, queueInfo: DispatchQueueInfo?) {
        queueDialog?.applyQueueState(isQueueing, queueInfo?.pop_up?.priorityOpen ?: false)
        queueInfo?.let { queueInfoLiveData.value = it }
    }

    /**
     * 离开排队
     *
     * @param request 离开排队的请求体
     * @param msgDialog 请求结束后关闭的对话框
     */
    @SuppressLint("CheckResult")
    fun leaveQueue(request: LeaveQueueRequestBody, msgDialog: MessageRemarkDialog) {
        // Polling stops before the leave request; the dialog is dismissed whether the request
        // succeeds or fails.
        subscription?.dispose()
        ApiClient.getService(DispatchApi::class.java).leaveDispatchQueue(request).applySchedulers()
            .subscribe(
                { msgDialog.dismiss() },
                ApiErrorHandler { _, _, _ -> msgDialog.dismiss() }
            )
    }

    /**
     * 用户选择节点之后重新请求调度
     */
    @SuppressLint("CheckResult")
    private fun switchQueueNode(context: Context, queueInfo: DispatchQueueInfo?, canUseCoinPay: Boolean, queueInfoGlobal: LaunchInfo) {

        // After a SUCCESS poll the ticket is being acknowledged, so no new dispatch is sent.
        if (isDispatchSucceeded) return

        val activity = context as AppCompatActivity
        // A launch with no node chosen switches as it dispatched (DispatchTask): on its ping results.
        val selectNodeRegion = queueInfoGlobal.selectedNode
        // The poll timer is disposed before the new dispatch so no poll runs during the switch;
        // either outcome of the request restarts polling.
        subscription?.dispose()
        refreshQueueDialog(context, queueInfoGlobal, queueInfo)

        val resolution = CloudDefaultConfig.getActivityResolution(activity)
        val sleepCloseConfig = CloudDefaultConfig.getSelectedBitrate()
        // The selected bitrate's top value, or 5000 when none is selected, is multiplied by 1024,
        // e.g. 5000 gives 5120000.
        val bitrate = (sleepCloseConfig?.top ?: 5000) * 1024
        val gameBiz = queueInfoGlobal.gameBiz

        val enableHdr10 = SdkHolder.sdkService()?.getMediaCodecType() ?: 0
        // A debug build uses the selected gear index as fps unless it is -1; other builds use the
        // last fps chosen for the activity.
        val fps = if (isDebugBuild() && CloudDefaultConfig.getSelectedGearIndex() != -1) {
            CloudDefaultConfig.getSelectedGearIndex()
        } else {
            CloudDefaultConfig.getLastSelectedFps(activity)
        }
        // A direct-link hint is sent only with the debug panel on and its preference set; the
        // address and region come from preferences.
        val paasDispatchHint = if (isDebugPanelEnabled(context) && SPUtils.sharedPreferences().getBoolean("debug_enable_dispatch_directly_link")) {
            PaasDispatchHint(
                SPUtils.sharedPreferences().getString("debug_dispatch_directly_link_ip", "")!!,
                SPUtils.sharedPreferences().getString("debug_dispatch_directly_region_id", "")!!
            )
        } else null

        val nodeId = selectNodeRegion?.nodeId ?: ""
        val regionId = selectNodeRegion?.regionIds ?: emptyList()
        // Network types 1, 4 and 6 map to 1, 2 and 3; any other type is sent as 4.
        val networkType = when (NetworkUtils.getNetworkType(activity)) {
            1 -> 1
            4 -> 2
            6 -> 3
            else -> 4
        }

        val streamingResolution = "${queueInfoGlobal.streamingWidth}x${queueInfoGlobal.streamingHeight}"
        val queueType = if (canUseCoinPay) QueueType.COIN.value else ""

        val returnUrl = WalletDataCenter.getReturnUrl()
        val launchParams = CloudDefaultConfig.buildLaunchParamsJson(activity, resolution[0], resolution[1])
        val nodeString = queueInfoGlobal.nodeString
        val body = PaasDispatchRequestBody(
            bitrate,
            gameBiz,
            "",
            enableHdr10,
            "2",
            fps = fps,
            hint = paasDispatchHint,
            node_id = nodeId,
            regions = regionId,
            resolution = streamingResolution,
            net_state = networkType,
            user_data = launchParams,
            queue_type = queueType,
            game_id = returnUrl,
            queue_switch = true,
            node = nodeString
        )

        // Signed only after every field is set, since the signature is computed from the body's
        // sign map.
        val sign = Tools.signNew(body.signMap, ConfigKeys2.getKeyAppKeyValue())
        body.sign = sign ?: ""

        // The request is stored and its queue type copied to queueType before it is sent.
        CloudDefaultConfig.setDispatchRequest(body)
        this.queueType = body.queue_type

        val queueApiService = ApiClient.getService(DispatchApi::class.java)

        // The old-resolution flag selects API type 1; otherwise null is passed.
        val apiType = if (ConfigKeys2.isOldResolutionFlag()) 1 else null
        queueApiService.paasDispatch(apiType, body).applySchedulers()
            .subscribe(
                {
                    // The dialog is marked as queueing with the queue info captured when the
                    // dialog was created; polling resumes only if both stored callbacks are set.
                    updateQueueInfo(true, queueInfo)
                    // The ticket stays: its polling, stopped for the switch, goes on in the new line.
                    requestTicketInfo(context, retestInterval, ticket, queueInfoGlobal, successCallback ?: return@subscribe, errorCallback ?: return@subscribe)
                },
                ApiErrorHandler(false, false) { _, _, _ ->
                    updateQueueInfo(false, null)
                    val suc = successCallback
                    val err = errorCallback
                    if (suc != null && err != null) {
                        requestTicketInfo(context, retestInterval, ticket, queueInfoGlobal, suc, err)
                    }
                }
            )
            .bindDestroy(activity)
    }

    /**
     * 排队加速
     *
     * 未屏蔽排队功能时关闭排队弹窗并显示排队浮球，然后通过 preQueueSwitch RPC 通知后台并拉起支付。
     *
     * @param activity 用户活动，用于界面相关交互
     * @param queueInfo 排队信息，包含排队的详细信息
     * @param dialog 当前的排队弹窗
     * @param switchNodeItem 传给排队浮球的回调
     */
    @SuppressLint("CheckResult")
    private fun showSpeedUpDialog(
        activity: Activity,
        queueInfo: DispatchQueueInfo?,
        dialog: EnqueueDialog,
        switchNodeItem: () -> Unit
    ) {
        // Unless the feature is shielded, the dialog gives way to the floating queue view, and the
        // one-time tip follows 500 ms later on the main handler.
        if (!CloudConfig.isFeatureShielded(activity, "cg.key_function_queue_news")) {
            dialog.dismiss()
            FloatingEnqueueManager.showQueue(activity, queueInfo, switchNodeItem)

            getMainHandler().postDelayed({
                showEnqueueFloatingTip()
            }, 500L)
        }

        // Without a pay service nothing is sent and no payment starts.
        val pay = ServiceLoader2.getPayService()

        if (pay != null) {
            // result starts true and becomes false once preQueueSwitch succeeds; the payment
            // callback passes it as the queueing state, so the dialog shows not queueing only if
            // the RPC finished successfully first.
            var result = true
            ApiClient.getService(DispatchApi::class.java)
                .preQueueSwitch(PreQueueSwitchRequestBody("hkrpg_cn", queueInfo?.ticket ?: "", 1))
                .applySchedulers()
                .subscribe({ result = false }, { it.printStackTrace() })
            pay.pay2(
                activity,
                callback = { updateQueueInfo(result, queueInfo) },
                source = TrackPlayerRecharge.Source.EnqueueDialogSpeedUp
            )
        }
    }

    /**
     * Appends the pending rank, comma-separated: with history "12" and lastPosition 7 it becomes
     * "12,7"; a 0 rank adds nothing, and lastPosition is reset in every case.
     */
    private fun saveRankHistory() {
        if (lastPosition != 0) {
            if (positionHistory.isNotEmpty()) positionHistory += ","
            positionHistory += lastPosition
        }
        lastPosition = 0
    }

    fun quitQueue(
        info: DispatchQueueInfo?,
        duration: Long,
        msgDialog: MessageRemarkDialog,
        isNormalLeave: Boolean,
        transNo: String,
        quitCallback: () -> Unit
    ) {
        // Pending rank is flushed into positionHistory before it is logged, then positionHistory is
        // cleared.
        saveRankHistory()
        queueRetryCount = 0
        // A normal leave is logged with 2, any other with 5; an empty position history is sent as
        // "0".
        ActionType.PLAYER_LEFT_LINE.sendLog(
            TrackLineQuit(
                if (isNormalLeave) 2 else 5,
                duration,
                info?.branch_queue_len ?: 0L,
                info?.node_id ?: "",
                transNo,
                WalletDataCenter.getEnqueueTimestamp(),
                WalletDataCenter.getEnqueueIndex(),
                info?.queue_type ?: "",
                retry_times = if (isEmptyString(positionHistory)) "0" else positionHistory,
                ack_retry_times = WalletDataCenter.getEnqueueSource(),
                line_change = switchQueueCount
            )
        )
        positionHistory = ""
        switchQueueCount = 0
        val leaveTicket = info?.ticket ?: ""
        val reason = if (isNormalLeave) "LeaveNormal" else "LeaveGoRecharge"
        // The leave reason follows isNormalLeave, and a missing queue info sends an empty ticket.
        leaveQueue(LeaveQueueRequestBody("hkrpg_cn", leaveTicket, reason = reason), msgDialog)
        FloatingEnqueueManager.updateQueueState(false)
        stopQueueing()
        // Cleared after the leave request so any poll still in flight returns without acting;
        // quitCallback runs last.
        isQueueActive = false
        quitCallback()
    }

    fun showQueueDialog(
        context: Context,
        info: LaunchInfo,
        queueingInfo: DispatchQueueInfo?,
        quitCallback: () -> Unit
    ) {
        // The queue info is published before the dialog is built. The context must be an Activity;
        // quitCallback serves both as the dialog's switchNodeItem and, through speed-up, as the
        // floating queue's callback.
        queueInfoLiveData.value = queueingInfo
        queueDialog = createQueueDialog(context as Activity, info, queueingInfo, { dialog ->
            showSpeedUpDialog(context, queueingInfo, dialog, quitCallback)
        }, quitCallback)
        queueDialog?.show()
    }
}
