package app.enqueue

import android.content.Context
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import account.AccountSession
import account.WalletDataCenter
import config.AppConfig
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.service.ServiceLoader2
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerQueueAction
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.DispatchResultCode
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import track.trackAction

object EnqueueTaskHelper {
    private var ticket: String? = null
    private var queueTimeout: Int = 0
    private var queryInterval: Long = 0
    private var launchInfo: LaunchInfo? = null
    private var pendingPosition: Int = 0
    var lastTimestamp: Long = 0
        private set
    private var successCallback: ((DispatchResp) -> Unit)? = null
    private var errorCallback: ((Int,String) -> Unit)? = null
    /**
     * 加入排队请求
     */
    fun requestLaunchGame(
        context: Context,
        serverId: String,
        assetType: String,
        assetId: String,
        successCallback: ((DispatchResp) -> Unit)? = null,
        errorCallback: ((Int ,String) -> Unit)? = null
    ) {
        val mExtension = SendAppListEventReq.Extension(
            oldPlayTime = WalletDataCenter.userTimer?.timespan?: 0,
            openTime = WalletDataCenter.userTimer?.opentime?: 0,
            closeTime = WalletDataCenter.userTimer?.closetime?: 0,
            oldVersion = WalletDataCenter.userTimer?.version?: 0,
            timeback = WalletDataCenter.userTimer?.timeback ?: 0,
            branch = WalletDataCenter.userTimer?.branch ?: "",
            actionType = "-",
        )

        val launchReq = LaunchReq(
            region = serverId,
            waitQueue = true,
            isScene2 = false,
            quality = 0,
            protocolVersion = "",
            preferIpv6 = false,
            lang = "",
            sdkVersion = "",
            assetType = assetType,
            assetId = assetId,
            extension = mExtension
        )

        // Clear the previous queue state so polls still pending from an earlier launch find no
        // active queue and stop. lastTimestamp marks the start used for wait-time tracking.
        ticket = null
        queueTimeout = 0
        queryInterval = 0
        launchInfo = null
        pendingPosition = 0
        lastTimestamp = System.currentTimeMillis()
        
        // context must be an AppCompatActivity or the cast throws. Codes -155005 (not purchased)
        // and -155006 (real-name check) go to their handlers first. The caller's errorCallback
        // runs only when the handler returns false.
        PlayCenterRepository.getInstance()
            .launchGame(
                getPlatform(),
                AccountSession.uid,
                launchReq
            )
            .addTo(context as AppCompatActivity)
            .subscribe(
                onSuccess = { 
                    handleLaunchGameResp(it, context, assetId, successCallback, errorCallback)
                }, 
                onError = { code, msg, _ ->
                    if (code == -155005) {
                        //未购买
                        if (!CommonUtil.handleNoCardError(context, NoCardReason.UN_PURCHASE_GAME)) errorCallback?.invoke(code,msg)
                    } else if (code == -155006) {
                        //实名认证
                        if (!CommonUtil.handleRealVerifyError(context, code)) errorCallback?.invoke(code,msg)
                    } else {
                        errorCallback?.invoke(code,msg)
                    }
                }
            )
    }

    /**
     * 重试加入排队请求
     */
    fun retryLaunchGame(context: Context, successCallback: ((DispatchResp) -> Unit)? = null, errorCallback: ((Int ,String) -> Unit)? = null) {
        // Rebuilds a launch response from stored state. queryInterval is held in milliseconds and
        // passed back in seconds, e.g. 5000 becomes 5. An active queue is required, since ticket!!
        // throws when none is held.
        handleLaunchGameResp(LaunchResp(queueInfo = QueueInfoResp(ticket = ticket!!, queueTimeSec = queryInterval/1000L)),context, "", successCallback, errorCallback)
    }

    /**
     * 获取远程排队权限
     */
    @MainThread
    private fun forwardRequestTicketInfo(
        context: Context,
        ticket: String,
        launchInfo: LaunchInfo,
        successCallback: ((DispatchResp) -> Unit)? = null,
        errorCallback: ((Int,String) -> Unit)? = null
    ) {
        val activity = context as AppCompatActivity
        val queueInfo: DispatchQueueInfo? = launchInfo.queue_info
        TicketApi.forwardRequestTicketInfo(ticket, launchInfo)
            .addTo(activity)
            .subscribe(
                onSuccess = { response ->
                    when (response.data.result_code) {
                        DispatchResultCode.MAINTENANCE.name -> {
                            // Results here go to the callbacks stored by handleLaunchGameResp, not
                            // to this method's parameters. The dialog below carries the message,
                            // so the callback gets code 0 and empty text.
                            EnqueueTaskHelper.errorCallback?.invoke(0, "")
                            response.data.maintenance_info?.let { info ->
                                MessageRemarkDialog(activity).apply {
                                    cancelButtonVisible = false
                                    titleText = info.title
                                    setMessage(info.content)
                                    setCancelable(false)
                                }.show()
                            } ?: MessageRemarkDialog(activity).apply {
                                setCancelable(false)
                                cancelButtonVisible = false
                                titleText = MultiLanguageManager.text("launch_game_error")
                                setMessage(MultiLanguageManager.text("zennorio_queue_maintenance"))
                                okText = MultiLanguageManager.text("ok")
                            }.show()
                            stopQueueing()
                        }
                        DispatchResultCode.UNAVAILABLE.name -> {
                            // Unlike maintenance, the ticket is not released here.
                            EnqueueTaskHelper.errorCallback?.invoke(-65524, "")
                            MessageRemarkDialog(activity).apply {
                                titleText = MultiLanguageManager.text("title_launch_game_unavailable")
                                setMessage(MultiLanguageManager.text("zennorio_queue_tip"))
                                okText = MultiLanguageManager.text("ok")
                                cancelButtonVisible = false
                                setCancelable(false)
                            }.show()
                        }
                        DispatchResultCode.SWITCH_UNAVAILABLE.name -> {
                            showToast(MultiLanguageManager.text("toast_switch_queue_switch_unavailable"))
                            forwardUpdateQueueInfo(false, null)
                        }
                        DispatchResultCode.FINISHED.name -> {
                            EnqueueTaskHelper.successCallback?.invoke(response.data)
                            // clientWaitTime is whole seconds since the launch request, e.g. 95400
                            // ms gives 95.
                            trackAction(ActionType.PLAYER_QUEUE_ACTION, TrackPlayerQueueAction(
                                taskId = launchInfo.transNo,
                                taskType = "hkrpg_cn",
                                channel = WalletDataCenter.platform,
                                nodeId = queueInfo?.node_id ?: "",
                                launchOrigin = WalletDataCenter.startTime,
                                retryCount = WalletDataCenter.retryCount,
                                queueType = queueInfo?.queue_type ?: "",
                                branchQueueLen = queueInfo?.branch_queue_len ?: 0L,
                                clientWaitTime = (System.currentTimeMillis() - lastTimestamp)/1000,
                                queueLength = queueInfo?.queue_length ?: 0L,
                                estimatedWaitingMin = queueInfo?.waiting_time_min ?: 0f,
                                clientStatus = 2
                            ))
                        }
                        else -> {
                            val newQueueInfo = response.data.queue_info
                            if (newQueueInfo != null) {
                                val newTicket = newQueueInfo.ticket
                                // The server returned the same ticket, so the switch failed and
                                // the current ticket and interval stay as they are.
                                if (newTicket == EnqueueTaskHelper.ticket) {
                                    showToast(MultiLanguageManager.text("toast_switch_queue_failed"))
                                    forwardUpdateQueueInfo(false, null)
                                } else {
                                    // Release must come before the update. stopQueueing frees the
                                    // ticket that is still stored, and forwardUpdateQueueInfo then
                                    // overwrites it with the new one. In the reverse order the new
                                    // ticket would be released.
                                    stopQueueing()
                                    forwardUpdateQueueInfo(true, newQueueInfo)
                                }
                                // This is the only place a further poll is scheduled, so the
                                // maintenance, unavailable, switch-unavailable and finished
                                // branches end polling. The stored launchInfo and both stored
                                // callbacks must be non-null here or this throws.
                                requestTicketWithTimeout(context, queryInterval, newTicket, EnqueueTaskHelper.launchInfo!!, EnqueueTaskHelper.successCallback!!, EnqueueTaskHelper.errorCallback!!)
                                trackAction(ActionType.PLAYER_QUEUE_ACTION, TrackPlayerQueueAction(
                                    taskId = launchInfo.transNo,
                                    taskType = "hkrpg_cn",
                                    channel = WalletDataCenter.platform,
                                    nodeId = newQueueInfo.node_id,
                                    launchOrigin = WalletDataCenter.startTime,
                                    retryCount = WalletDataCenter.retryCount,
                                    queueType = newQueueInfo.queue_type,
                                    branchQueueLen = newQueueInfo.branch_queue_len,
                                    clientWaitTime = (System.currentTimeMillis() - lastTimestamp)/1000,
                                    queueLength = newQueueInfo.queue_length,
                                    estimatedWaitingMin = newQueueInfo.waiting_time_min,
                                    clientStatus = 2
                                ))
                            }
                        }
                    }
                },
                onError = { code, msg, _ ->
                    if (code != -110008 && code != -110003) {
                        EnqueueTaskHelper.errorCallback?.invoke(code, msg)
                    } else {
                        // 余额不足或欠费：提示充值
                        val chargeDisabled = CloudConfig.isFunctionDisabled(context, "cg.key_function_charge")
                        // -110008 shows the owed-coins text. -110003 shows the
                        // insufficient-balance text, chosen by region.
                        val isCoinOwed = code == -110008
                        MessageRemarkDialog(activity).apply {
                            titleText = MultiLanguageManager.text("launcher_title_wallet_insufficient")
                            setMessage(MultiLanguageManager.text(
                                if (isCoinOwed) "error_coin_owed"
                                else if (AppConfig.isOversea) "launcher_content_wallet_insufficient_oversea"
                                else "launcher_content_wallet_insufficient"
                            ))
                            setCancelable(false)
                            // With charging disabled the dialog keeps only its OK button. Being
                            // non-cancelable, it offers no recharge path.
                            if (chargeDisabled) {
                                cancelButtonVisible = false
                            } else {
                                okText = MultiLanguageManager.text("common_goto_charge")
                                setOkClickListener {
                                    ServiceLoader2.getPayService()?.showRechargeDialog(
                                        activity,
                                        source = TrackPlayerRecharge.Source.LaunchCheckGameTimeTaskDialog
                                    )
                                }
                            }
                        }.show()
                        // Reported after the dialog is shown, with code 0 since the dialog
                        // explains the failure.
                        EnqueueTaskHelper.errorCallback?.invoke(0, "")
                    }
                }
            )
    }

    /**
     * 请求Ticket队列
     */
    fun requestTicketWithTimeout(
        context: Context,
        delay: Long,
        ticket: String,
        launchInfo: LaunchInfo,
        successCallback: (DispatchResp) -> Unit,
        errorCallback: (Int,String) -> Unit,
        countPending: Boolean = false
    ) {
        // With no scheduling service, nothing is scheduled and neither callback is ever called. A
        // failure of the delay itself reports code 0.
        ServiceLoader2.getSchedulingService()?.delay(context, delay, { _: Long? ->
            if (!isQueueActive()) {
                return@delay
            }
            // A poll whose ticket no longer matches the stored one is dropped. After a ticket
            // change, only the chain started with the new ticket keeps running.
            if(ticket != this@EnqueueTaskHelper.ticket){
                return@delay
            }
            if (!AccountSession.isLoggedIn()) {
                errorCallback.invoke(0,"")
                return@delay
            }
            // Only counted polls advance pendingPosition. It is reset to 0 on each new launch.
            if (countPending) {
                pendingPosition++
            }
            forwardRequestTicketInfo(context, ticket, launchInfo, successCallback, errorCallback)
        }, { _: Throwable ->
            errorCallback.invoke(0,"")
        })
    }

    /**
     * 通用更新Ticket队列逻辑
     * 静音自动切换远程排队权限；加入排队后更新信息
     */
    private fun forwardUpdateQueueInfo(needNotice: Boolean, queueInfo: DispatchQueueInfo?) {
        val service = ServiceLoader2.getSchedulingService()
        // Nothing is forwarded when no queue is active or no scheduling service exists.
        if(!isQueueActive() || service == null){
            return
        }
        if(queueInfo != null){
            // Interval, timeout and ticket change only when new queue info arrives. A null update
            // just notifies the scheduling service.
            queryInterval = queueInfo.query_interval
            queueTimeout = queueInfo.timeout
            ticket = queueInfo.ticket
        }
        service.forwardUpdateQueueInfo(needNotice, queueInfo)
    }

    /**
     * 处理取消排队
     * 取消远程排队权限
     */
    fun stopQueueing() {
        // Throws if no ticket is held. The release result and any error are ignored.
        TicketApi.releaseTicket(this.ticket!!)
            .subscribe(onSuccess = {}, onError = { _, _, _ -> })
        forwardUpdateQueueInfo(false, null)
    }


    //======================================= 节点切换逻辑 ==============================================

    /**
     * 节点当前状态
     */
    fun isQueueActive(): Boolean {
        // The ticket is the only marker of an active queue. In this file it is cleared only when a
        // new launch starts; stopQueueing releases it on the server but leaves it set.
        return ticket != null
    }

    /**
     * 处理登录
     */
    fun handleLogin(context: Context, activity: AppCompatActivity) {
        // The login notice is sent only while a queue is active, and its result is ignored.
        if(!isQueueActive()){
            return
        }
        //向服务端发送登录通知
        LoginApi.login(false, "account login")
            .addTo(activity)
            .subscribe(onSuccess = {
                
            }, onError = { code, message, throwable ->

            })
    }

    /**
     * 处理支付
     */
    @MainThread
    fun handlePay(context: Context, activity: AppCompatActivity, payChannel: String) {
        if(!isQueueActive()){
            return
        }
        // Payment is made against the current queue ticket.
        val cardHelper = CardHelper(context, this.getPlatform())
        cardHelper.doPay(
            activity,
            PayScene.CGP,
            ticket!!,
            payChannel,
            MultiLanguageManager.curLanguage,
            TrackPlayerRecharge.Source.MonitorPayDialog
        )
    }
    
    /**
     * 更新Ticket
     */
    fun updateTicket(context: Context, ticket: String, _ignoredQueueInfo: QueueInfoResp? = null) {
        // Releases the currently stored ticket first. The poll below needs launchInfo and both
        // callbacks stored by an earlier launch response, or it throws.
        stopQueueing()
        forwardUpdateQueueInfo(true, null)
        requestTicketWithTimeout(context, queryInterval, ticket, launchInfo!!, successCallback!!, errorCallback!!)
    }
    
    private fun handleLaunchGameResp(it: LaunchResp,
                                     context: Context,
                                     assetId: String,
                                     successCallback: ((DispatchResp) -> Unit)?,
                                     errorCallback: ((Int,String) -> Unit)?
    ){
        val p1 = it
        // A null isNeedRealVerify counts as false.
        if (p1.isNeedRealVerify != null && p1.isNeedRealVerify!!) {
            CommonUtil.handleRealVerifyError(context, -155006)//实名认证
            return
        }

        // A response without queue info is a launch failure. The caller gets code 0, and doAir
        // runs with "launch_game_error".
        if (p1.queueInfo == null) {
            errorCallback?.invoke(0, "")
            CommonUtil.doAir("launch_game_error")
            return
        }

        // 排队
        val ticketResp = p1.queueInfo!!.ticket
        EnqueueTaskHelper.ticket = ticketResp
        queryInterval = p1.queueInfo!!.queryInterval

        (context as AppCompatActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                EnqueueTaskHelper.stopQueueing()
                errorCallback?.invoke(0,"")
            }
        })

        // The response timeout is narrowed to Int.
        queueTimeout = p1.queueInfo!!.timeout.toInt()
        // Values from an earlier launchInfo win over the response. requestLaunchGame clears
        // launchInfo, so a fresh launch takes them from the response, while a retry keeps the
        // earlier ones. transNo always comes from the latest response.
        EnqueueTaskHelper.launchInfo = LaunchInfo(
            region = this.launchInfo?.region?: p1.queueInfo?.region?: "",
            asset_type = this.launchInfo?.asset_type?: p1.queueInfo?.asset_type?: "",
            asset_id = assetId,
            extension = this.launchInfo?.extension?: p1.queueInfo?.extension?: LaunchInfoExtension(),
            transNo = p1.queueInfo?.taskId ?: "",
            queue_info =this@EnqueueTaskHelper.launchInfo?.queue_info ?: p1.queueInfo ?: DispatchQueueInfo(),
            server_id = this@EnqueueTaskHelper.launchInfo?.server_id ?: p1.queueInfo?.server_id ?: "",
            app_id = this@EnqueueTaskHelper.launchInfo?.app_id ?: p1.queueInfo?.app_id ?: "")
        EnqueueTaskHelper.successCallback = successCallback
        EnqueueTaskHelper.errorCallback = errorCallback

        // The first status request goes out at once; later ones wait queryInterval.
        EnqueueTaskHelper.forwardRequestTicketInfo(context, ticketResp, launchInfo!!, successCallback, errorCallback)
    }

}
