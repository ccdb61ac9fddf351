/*
 * Backs the in-game screen: it loads wallet, red dot, news, notifications, stage performance tips
 * and a weak-network check, and posts each result to a LiveData the screen observes. bindActivity
 * must come first, because nearly every method reads the lateinit activity. The wallet is re-read
 * from several paths: onPaySuccess, loadPlayCenter, the 11-tick countdown, and a loop on a
 * background HandlerThread that re-posts message 10 every 30 seconds. restartTicking starts that
 * loop; stopTicking and onCleared end it. Each network subscription is handed to LifecycleBinder
 * with the bound activity.
 */
package com.landaren.telsalia.playcenter.main

import io.reactivex.Observable
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.cloud.DispatchApi
import app.api.cloud.PlayApi
import app.host.LifecycleBinder
import app.norrelor.NetStatusHolder
import app.log.SoraLog
import maintenance.MaintenanceUtils
import app.net.ApiClient
import app.net.NotificationApi
import app.net.error.ToastErrorHandler
import com.landaren.zennorio.interfaces.remind.RedDotApi
import app.report.http.NewsApi
import app.service.ServiceLoader2
import app.util.EventBus
import app.util.JsonUtils
import app.util.NotStickyLiveData
import app.util.getMainHandler
import app.zennorio.config.ZennoRioConfig
import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.bean.QueueNewsReqBody
import com.landaren.zennorio.commonlib.bean.QueueNewsRow
import com.landaren.zennorio.commonlib.bean.QueueNewsType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.exitApp
import com.landaren.zennorio.commonlib.utils.getSignedUserId
import com.landaren.zennorio.commonlib.view.dialog.ImageTipsDialog
import com.landaren.zennorio.interfaces.Notification
import com.landaren.zennorio.interfaces.remind.RedDotRequest
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.telsalia.playcenter.bean.CGReportData
import com.landaren.telsalia.playcenter.bean.IPLocation
import com.landaren.telsalia.playcenter.bean.ImeShowData
import com.landaren.telsalia.playcenter.bean.ListPingServerRequestBody
import com.landaren.telsalia.playcenter.entity.FloatMlRecyclerViewBean
import com.landaren.telsalia.playcenter.view.FloatViewManager
import account.AccountSession
import account.WalletEvent
import java.util.concurrent.TimeUnit

/**
 * As FloatViewManager.Host, it gives the floating views the activity passed to bindActivity.
 */
class MainViewModel : ViewModel(), FloatViewManager.Host {
    /**
     * Created once by ensureHandler on its own HandlerThread; onCleared quits that thread's
     * looper.
     */
    var handler: Handler? = null
    /**
     * The last wallet data from a response with retcode 0; a failed request leaves it unchanged.
     */
    var walletInfo: WalletInfo? = null
    /** The wallet the panel shows: 0 the player's own. */
    var walletType = 0
    /**
     * The interval started by startCountdown; a live one is disposed before a new one replaces it.
     */
    var countdownDisposable: Disposable? = null
    /**
     * Sent as the first argument of getWalletInfo on every wallet read.
     */
    var currentLevel = 0
    /**
     * Reading this before bindActivity throws UninitializedPropertyAccessException, and almost
     * every method here reads it.
     */
    lateinit var activity: AppCompatActivity
    /**
     * Gates notifications twice: scheduleWalletUpdate only schedules loadNotifications when this
     * is true, and loadNotifications checks it again when the response arrives.
     */
    var isResumed = false
    /**
     * Returned by netStatusHolder; it stays null until assigned from outside.
     */
    var playCenterViewModel: NetStatusHolder? = null
    /**
     * Sent as trans_no in the ping-server request of checkWeakNetwork.
     */
    var serverCode: String = ""
    var messageLiveData = NotStickyLiveData<String>()
    val dialogFlag = NotStickyLiveData<Boolean>()
    val shakeFlag = NotStickyLiveData<Boolean>()
    val imeShowData = NotStickyLiveData<ImeShowData>() //键盘面板
    val tipsText = NotStickyLiveData<String>()
    val bannerFlag = NotStickyLiveData<Boolean>()
    val pageIndex = NotStickyLiveData<Int>()
    val loadingFlag = NotStickyLiveData<Boolean>()
    val redDotFlag = NotStickyLiveData<Boolean>()
    val countLive = NotStickyLiveData<Int>()
    val floatMlLiveData = NotStickyLiveData<FloatMlRecyclerViewBean>()
    val redDotVisible: NotStickyLiveData<Boolean> = NotStickyLiveData()
    val topTipShown: NotStickyLiveData<Boolean> = NotStickyLiveData()
    val walletLoaded: NotStickyLiveData<Boolean> = NotStickyLiveData()
    val walletLive: NotStickyLiveData<WalletInfo> = NotStickyLiveData() //钱包
    val queueNewsLive: NotStickyLiveData<QueueNewsRow?> = NotStickyLiveData() //通知
    val notificationsLive: NotStickyLiveData<MutableList<Notification>> = NotStickyLiveData() //通知
    val redDotLive: NotStickyLiveData<Boolean> = NotStickyLiveData() //红点
    val walletUpdating = NotStickyLiveData<Boolean>().apply { setValue(false) }
    val walletUpdatedFlag = NotStickyLiveData<Boolean>().apply { setValue(false) }
    val vibrationType: NotStickyLiveData<RichTapManager.VibrationType> =
        NotStickyLiveData<RichTapManager.VibrationType>().apply {
            setValue(
                RichTapManager.VibrationType.VibrationTypeClose
            )
        }
    val toastState = NotStickyLiveData<Pair<Boolean, Int>>()
    val bannerLive = NotStickyLiveData<MainActivity.NoticeItem>()
    val loadingLive = MutableLiveData<Boolean>().apply { setValue(false) }
    val pendingStatus = NotStickyLiveData<Pair<Int, Boolean>>().apply { setValue(Pair(3, false)) }
    val pendingToggle = NotStickyLiveData<Pair<Boolean, Int>>().apply { setValue(Pair(false, 0)) }
    val countdownLive = NotStickyLiveData<Int>()
    val boolLive = NotStickyLiveData<Boolean>()
    val anyLive = NotStickyLiveData<Any>()
    val gameReadyFlag = NotStickyLiveData<Boolean>().apply { setValue(false) }
    /**
     * Level ids, as strings, whose non-normal performance tip was already posted; nothing in this
     * class clears the list.
     */
    private val shownLevelIds = mutableListOf<String>()
    val queueMessage = NotStickyLiveData<String>()
    val exitLive = NotStickyLiveData<Boolean>()
    val netStatusModeLive = NotStickyLiveData<Int>()
    val netAlertLive = MutableLiveData<Pair<Int, Boolean>>()
    /** Whether super resolution runs on this stream (the SDK holder tells once the pipeline exists). */
    val superResolutionLiveData = NotStickyLiveData<Boolean>()
    /** True while the gamepad tip is on screen. */
    val gamepadTipLiveData = NotStickyLiveData<Boolean>().apply { setValue(false) }
    /** A failed start being dispatched again: 1 while retrying, 2 once a machine is found. */
    val launchStateLiveData = NotStickyLiveData<Int>()
    /** Posted when the screen's in-game state is dropped for a redispatch. */
    val resetLiveData = NotStickyLiveData<Any?>()

    /** The in-game screen this model serves; bound before anything else is called. */
    fun bindActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    override fun hostActivity(): Activity = activity

    /**
     * JvmName makes Java see this getter as context(), so it does not clash with the getContext()
     * function declared below.
     */
    val context: AppCompatActivity
        @JvmName("context") get() = activity

    fun getContext(): AppCompatActivity = activity

    /** Posts true once the player leaves the game. */
    fun exitState(): NotStickyLiveData<Boolean> = exitLive

    /** Whether a simulated tap is pending, and how many were sent. */
    fun tapState(): NotStickyLiveData<Pair<Boolean, Int>> = pendingToggle

    fun bannerLiveData(): NotStickyLiveData<MainActivity.NoticeItem> = bannerLive

    /** The stream quality (bitrate range) chosen in the floating panel. */
    fun getMlData(): NotStickyLiveData<FloatMlRecyclerViewBean> = floatMlLiveData

    /** How the network state overlay shows: 1 full, 2 simple. */
    fun netStatusMode(): NotStickyLiveData<Int> = netStatusModeLive

    /** A network alert to show: its kind and whether it was already shown. */
    fun netAlertEvent(): MutableLiveData<Pair<Int, Boolean>> = netAlertLive

    fun netStatusHolder(): NetStatusHolder? = playCenterViewModel

    /** A purchase made in game: the wallet is read again. */
    fun onPaySuccess() {
        // Passes 1 as the second wallet argument, as the countdown ticks do; the handler loop and
        // loadPlayCenter pass the default 0.
        scheduleWalletUpdate(1)
    }

    //在主线程刷新钱包信息和红点状态
    fun scheduleWalletUpdate(message1: Int = 0) {
        // The handler loop calls this from the wallet_update thread, so the whole refresh hops to
        // the UI thread first.
        activity.runOnUiThread {
            // If no pay service is loaded, the wallet request is skipped and nothing is bound, but
            // the red dot request below still runs.
            ServiceLoader2.getPayService()?.let { payService ->
                payService.getWalletInfo(currentLevel, message1).subscribe({ response ->
                    if (response.retcode == 0) {
                        // A response with retcode 0 but null data posts null to walletLive and
                        // sends no WalletEvent.
                        walletInfo = response.data
                        walletLive.postValue(response.data)
                        response.data?.let { walletInfo ->
                            EventBus.instance.post(WalletEvent(walletInfo))
                        }
                    }
                }, ToastErrorHandler(false, false) { retCode, msg, _ ->
                    when (retCode) {
                        -104999 -> {
                            // On -104999 only, after the maintenance check the top tip is shown
                            // and the app exits 500 ms later; other codes are left to
                            // ToastErrorHandler.
                            MaintenanceUtils.checkMaintenance(activity) {
                                topTipShown.postNewValue(true)
                                getMainHandler()
                                    .postDelayed({ activity.exitApp() }, 500)
                            }
                        }
                    }
                })
            }?.let { d ->
                LifecycleBinder.bindDestroy(d, activity)
            }
            // The red dot request uses fixed identifiers, the signed user id and the count 10;
            // failures are ignored and redDotLive keeps its last value.
            val reDotRequest =
                ApiClient.getService(RedDotApi::class.java).getRedDot(
                    RedDotRequest(
                        "clgm_hkrpg-cn",
                        "cg_cn",
                        getSignedUserId(AccountSession.loadUserId()),
                        10
                    )
                ).applySchedulers().subscribe({
                    // True only if at least one info has display set; null data or an empty list
                    // gives false.
                    if (it.data?.infos?.any { info -> info.display } == true) {
                        redDotLive.setValue(true)
                    } else {
                        redDotLive.setValue(false)
                    }
                }, {
                })
            LifecycleBinder.bindDestroy(reDotRequest, activity)
            // 2000 ms after the refresh starts, and only if the screen is resumed at that moment.
            if (isResumed) {
                getMainHandler().postDelayed({
                    loadNotifications()
                }, 2000)
            }
        }
    }

    /** The floating panel's data: the wallet (with the red dot) and the panel's news banner. */
    fun loadPlayCenter() {
        scheduleWalletUpdate()
        loadFloatNews()
    }

    /**
     * 读取弹窗
     */
    @SuppressLint("CheckResult")
    fun loadFloatNews() {
        // Asks only for the FLOAT_VIEW news type, sent as its ordinal.
        ApiClient.getService(NewsApi::class.java).queueNews(
            QueueNewsReqBody(
                listOf(QueueNewsType.FLOAT_VIEW.ordinal)
            )
        ).applySchedulers().subscribe({ queueNews ->
            val value = queueNews.data?.rows?.getOrNull(0)
            // Only the first row is used; it is posted only when it differs from the current
            // value, so a repeat of the same row does not fire observers again.
            value?.let {
                if (queueNewsLive.value != it) {
                    queueNewsLive.postValue(it)
                }
            } ?: run {
                // No rows, or no data, clears the banner by posting null; errors are ignored.
                queueNewsLive.postValue(null)
            }
        }, {
        })
    }

    //每秒刷新一次钱包信息，共 11 次
    fun startCountdown() {
        // A finishing or destroyed activity starts no countdown.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Disposing the old interval keeps two countdowns from refreshing the wallet at once.
        countdownDisposable?.takeIf { !it.isDisposed }?.apply {
            dispose()
        }
        // interval(0, 1 s).take(11) emits 0 through 10: the first refresh runs at once and the
        // eleventh at 10 s.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(11).applySchedulers()
            .subscribe({
                if (!activity.isFinishing && !activity.isDestroyed) {
                    scheduleWalletUpdate(1)
                }
            }).also {
                LifecycleBinder.bindActivity(it, activity)
            }
    }

    /**
     * Removing before sending leaves exactly one message 10 queued, so repeated calls do not stack
     * loops: one refresh runs now, then every 30 s.
     */
    fun restartTicking() {
        ensureHandler()
        handler?.removeMessages(10)
        handler?.sendEmptyMessage(10)
    }

    /**
     * Only removes queued messages; a callback already running still re-posts one more message 10.
     */
    fun stopTicking() {
        handler?.removeMessages(10)
    }

    override fun onCleared() {
        // Quitting the looper ends the wallet_update thread once the model is cleared.
        handler?.removeMessages(10)
        handler?.looper?.quit()
        super.onCleared()
    }

    //查询关卡性能提示，每个关卡本次游戏只提示一次
    fun loadStageInfo(levelId: Long) {
        // Only levels whose tip was not normal are recorded, so a PERF_NORMAL result may be posted
        // again on a later call for the same level.
        if (levelId.toString() in shownLevelIds) {
            SoraLog.instance.debug("levelId 本次游戏已提示过")
            return
        }
        ApiClient.getService(PlayApi::class.java).getUGCStageInfo(levelId.toString()).applySchedulers()
            .subscribe({ response ->
                if (response.data.perf.isNotEmpty()) {
                    // An empty perf string posts nothing and records nothing.
                    queueMessage.postValue(response.data.perf)
                    if ("PERF_NORMAL" != response.data.perf) {
                        shownLevelIds.add(levelId.toString())
                    }
                }
            }, { }).also {
                LifecycleBinder.bindDestroy(it, activity)
            }
    }

    fun loadNotifications() {
        ApiClient.getService(NotificationApi::class.java).getNotifications(
        ).applySchedulers().subscribe({ response ->
            if (response.retcode == 0) {
                response.data?.let { notificationList ->
                    if (!CloudConfig.isFeatureShielded(activity, "cg.key_function_credit_alert") && isResumed) {
                        // The list is filtered by filterRewardZeroNotice and copied into a mutable
                        // list before posting.
                        val list = notificationList.filterRewardZeroNotice(activity)
                        notificationsLive.postValue(list.toMutableList())
                    }
                }
            }
        }, { }).also {
            LifecycleBinder.bindDestroy(it, activity)
        }
    }

    /**
     * 弱网提醒接口
     */
    fun checkWeakNetwork() {
        // Runs only with the module switch on and while IPLocation.gIsAlert is false, so the
        // dialog shows at most once while that flag stays set.
        if (ZennoRioConfig.module_checkUnstableNetwork && !IPLocation.gIsAlert) {
            val bean: ListPingServerRequestBody = ListPingServerRequestBody(trans_no = serverCode)
            ApiClient.getService(DispatchApi::class.java).listPingServer(bean).applySchedulers().subscribe({
                it.data.ip_location?.takeIf { data ->
                    data.checkUnstableNetwork()
                }?.let { data ->
                    IPLocation.gIsAlert = true
                    ImageTipsDialog(
                        activity,
                        ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeWeakNetwork,
                        false,
                        0,
                        {

                        }
                    ).show()
                }

            }, { }).also {
                LifecycleBinder.bindDestroy(it, activity)
            }
        }
    }

    /**
     * A second call reuses the existing handler, so only one HandlerThread is started.
     */
    fun ensureHandler() {
        if (handler == null) {
            val thread = HandlerThread(WALLET_UPDATE_THREAD)
            thread.start()
            handler = Handler(thread.looper) { msg ->
                if (msg.what == 10) {
                    scheduleWalletUpdate()
                    handler?.sendEmptyMessageDelayed(10, HANDLER_DELAY_MS)
                }
                true
            }
        }
    }

    /**
     * Only codes listed in the Box value cg_report_code_set are sent; completeCallback runs
     * exactly once whether the report succeeds, fails or is skipped. Example: with the set
     * ["a","b"], reportCode("c") sends nothing and calls back at once.
     */
    fun reportCode(code: String, completeCallback: () -> Unit = {}) {
        val set = JsonUtils.parseList(
            Box.getStringOrDefault(
                "cg_report_code_set",
                ""
            ), String::class.java
        )
        if (set.contains(code)) {
            ApiClient.getService(PlayApi::class.java)
                .cgReport(CGReportData("${AccountSession.loadUserId()}_${System.currentTimeMillis()}", listOf(code)))
                .applySchedulers()
                .subscribe({
                    completeCallback.invoke()
                }, {
                    completeCallback.invoke()
                }).also {
                    LifecycleBinder.bindDestroy(it, activity)
                }
        } else {
            completeCallback.invoke()
        }
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_FIRST = 1
        const val STATE_SECOND = 2
        const val STATE_THIRD = 3
        const val MODE_ONE = 1
        const val MODE_TWO = 2
        const val MODE_THREE = 3
        const val MODE_FOUR = 4
        const val MODE_FIVE = 5
        const val LEVEL_ZERO = 0
        const val LEVEL_ONE = 1
        const val MAX_TICKS = 10
        /**
         * The name of the HandlerThread created by ensureHandler.
         */
        const val WALLET_UPDATE_THREAD = "wallet_update"
        /**
         * The gap in milliseconds between two refreshes of the handler loop.
         */
        const val HANDLER_DELAY_MS = 30000L
        const val FLAG_ONE = 1
        const val FLAG_TWO = 2
        const val CODE_NEG_100 = -100L
        const val CODE_NEG_101 = -101L
        const val CODE_NEG_102 = -102L
        const val CODE_NEG_103 = -103L
    }
}
