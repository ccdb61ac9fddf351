package com.landaren.zennorio.main.page

import account.AccountSession
import account.WalletEvent
import account.WalletDataCenter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.banner.BannerManager
import app.banner.QueueNewsAdapter
import app.cdkey.RefundDialog
import app.context.HtmlConverter
import app.binding.GameHomeTabBinding
import app.cdkey.GiftRewardDialog
import app.dialog.LoadingDialog
import app.dialog.MessageRemarkDialog
import app.event.DataLoader
import app.launch.Launcher
import app.log.SoraLog
import app.login.ApiErrorHandler
import app.net.ApiClient
import app.net.NotificationApi
import app.startup.AnnouncementLauncher
import app.util.EventBus
import app.util.JsonUtils
import app.language2.MultiLanguageManager
import com.landaren.zennorio.commonlib.config.Box
import com.alibaba.android.arouter.launcher.ARouter
import com.landaren.telsalia.torvinor.SdkLoginManager
import com.landaren.zennorio.commonlib.bean.QueueNewsRow
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClickThrottledDefault
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.interfaces.Notification
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.interfaces.NotifyMessage
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import patch.PopupManager
import rewards.event.ActiveRewardEvent
import java.util.concurrent.TimeUnit

/**
 * The home page of the main screen (page_game_home_tab): the game's key art, the news banner
 * (BannerManager's home page news), the login button until the user is logged in, then the start
 * button with the wallet (free time, coins, cloud pass), the user centre and the messages the
 * server has for the player at login. MiHoYoCloudMainActivity hosts it and forwards its
 * lifecycle; the helpers in this package (login, background download, pay results, notify
 * messages) work on it.
 */
@SuppressLint("ViewConstructor")
class MainGameHomePage(val activity: AppCompatActivity) : FrameLayout(activity) {

    val binding: GameHomeTabBinding = GameHomeTabBinding.inflateWithParent(LayoutInflater.from(activity), this, true)
    val mBinding: GameHomeTabBinding get() = binding

    // The wallet views the recharge click tells apart.
    val tvCardStatus: TextView get() = binding.tvCloudPass
    val tvPlayCardPrivilegeDes: TextView get() = binding.tvCloudPassSubtitle
    val mMyAvatar: View get() = binding.ivBtnUserCenter
    val btnBuyCard: View get() = binding.btnChargeCloudTime

    /** The tip popup over the page, if one is open. */
    var popupWindow: PopupWindow? = null
    /** When the loading animation last ended. */
    var lastUpdateTime = 0L
    @set:JvmName("setLoggedInUiValue")
    var loggedInUi = false
    /** True while the logged-in data is being loaded, so a second load is not started. */
    var hasLoaded = false

    private var animating = false
    private var homeStyle = 0
    private var onDismiss: (() -> Unit)? = null
    private var cloudPlayPanel: Disposable? = null
    private var walletPanel: Disposable? = null
    private var bannerTask: Disposable? = null
    private var noticeTask: Disposable? = null
    private var rewardTask: Disposable? = null
    private var logoAnimator: ObjectAnimator? = null

    /** Tells the page the wallet changed (WalletDataCenter.listener, told on the thread that got the answer). */
    private val walletCallback: () -> Unit = { post { updateView() } }
    private val bannerAdapter = QueueNewsAdapter(activity)

    /** The wallet last published (WalletEvent: DataLoader's answers and the store's), play card included. */
    private var wallet: WalletInfo? = DataLoader.getWallet()

    /** Refund notices among the player's notifications (DataLoader.fetchNotifications) show the refund dialog. */
    private val refundNotices = EventBus.instance.getEventsOfType(ActiveRewardEvent::class.java).subscribe { event ->
        event.rewards.forEach { notice ->
            JsonUtils.fromJson(notice.msg, NotificationMsg::class.java)?.takeIf { it.isRefund }
                ?.let { RefundDialog(activity, notice.id, it, notice.createAt).show() }
        }
    }

    init {
        binding.btnLogin.setOnClickThrottledDefault { login() }
        binding.btnLauncher.setOnClickThrottledDefault { launchGame(false) }
        binding.ivBtnUserCenter.setOnClickThrottledDefault {
            ARouter.getInstance().build("/mine/mine").navigation(activity)
        }
        binding.ivMsg.setOnClickThrottledDefault { AnnouncementLauncher.showAnnouncement(activity) }
        rewardTask = EventBus.getEvents<ActiveRewardEvent>().subscribe { showGiftRewards(it.rewards) }
        binding.ivBtnScanQrcode.setOnClickThrottledDefault { ScanCodeLogin() }
        // Top up, or a tap on the play card's lines: the store (PlayCardRechargeClick).
        listOf(btnBuyCard, tvCardStatus, tvPlayCardPrivilegeDes).forEach { it.setOnClickThrottledDefault(PlayCardRechargeClick(it, this)) }
        walletPanel = EventBus.instance.getEventsOfType(WalletEvent::class.java).subscribe { wallet = it.wallet; post { updateView() } }
        setLoggedInUi(AccountSession.hasUserId())
        binding.areaBanner.setGone()
        binding.homePageBanner.setAdapter(bannerAdapter).setIndicator(binding.homeBannerIndicator, false)
        BannerManager.fetchNews(activity)
        startBannerTask()
    }

    /** Shows the news BannerManager holds whenever a fetch brought new rows (checked every second). */
    private fun startBannerTask() {
        bannerTask?.dispose()
        bannerTask = Observable.interval(0L, 1L, TimeUnit.SECONDS).applySchedulers().subscribe({
            if (BannerManager.isUpdated()) showBanner(BannerManager.takeNews())
        }, { SoraLog.d("MainGameHomePage banner: ${it.message}") })
    }

    /** The banner shows [rows]; with none the banner area is hidden. */
    private fun showBanner(rows: List<QueueNewsRow>) {
        binding.areaBanner.setVisibleOrGone(rows.isNotEmpty())
        bannerAdapter.setDatas(rows)
        bannerAdapter.notifyDataSetChanged()
    }

    /** Asks the server for the player's messages; those meant for the login are shown one by one. */
    private fun fetchNotifyMessages() {
        noticeTask?.dispose()
        val callback = NotifyMessageCallback({ DataLoader.fetchNotifications(activity) }, this)
        noticeTask = ApiClient.getService(NotificationApi::class.java).listNotifyMessage().applySchedulers()
            .subscribe({ callback(it) }, ApiErrorHandler(showErrorToast = false, forceLogout = false))
    }

    /** The gift rewards among the player's notifications, each in its dialog (the popup queue shows them one by one). */
    private fun showGiftRewards(rewards: List<Notification>) {
        rewards.forEach { reward ->
            val msg = JsonUtils.fromJson(reward.msg, NotificationMsg::class.java) ?: return@forEach
            if (msg.isSupport && msg.isGiftReward) PopupManager.postShow(GiftRewardDialog(activity, reward.id, msg))
        }
    }

    /** Shows the logged-in page (start button, wallet) or the logged-out one (login button). */
    fun setLoggedInUi(loggedIn: Boolean) {
        loggedInUi = loggedIn
        binding.btnLogin.setVisibleOrGone(!loggedIn)
        binding.btnLauncher.setVisibleOrGone(loggedIn)
        binding.areaWalletInfo.setVisibleOrGone(loggedIn)
        binding.btnUserCenter.setVisibleOrGone(loggedIn)
        binding.ivBtnScanQrcode.setVisibleOrGone(loggedIn)
        // The beta tip shows while the config turns it on.
        binding.tvBetaTip.text = MultiLanguageManager.getText("beta_tip")
        binding.tvBetaTip.setVisibleOrGone(Box.getBoolean("show_beta_tip", false))
    }

    /** The account SDK's login; a logged-in account then signs in to the cloud game. */
    private fun login() {
        binding.tvLoading.setVisible()
        SdkLoginManager.getInstance().callSdkLogin { result, message, _ ->
            SoraLog.d("MainGameHomePage login: result = $result, message = $message")
            binding.tvLoading.setGone()
            if (AccountSession.hasUserId()) {
                setLoggedInUi(true)
                applyUserState(null)
            }
        }
    }

    /** Brings the page up to the account's state once an upgrade check or a dialog is done. */
    fun applyUserState(dialog: LoadingDialog?) {
        dialog?.dismiss()
        setLoggedInUi(AccountSession.hasUserId())
        if (loggedInUi && !hasLoaded) {
            hasLoaded = true
            WalletDataCenter.listener = walletCallback
            DataLoader.fetchWallet(1)
            fetchNotifyMessages()
        }
    }

    /** Shows [messages] one after another; [onEmpty] runs when none is left. */
    fun showNotifyMessages(messages: MutableList<NotifyMessage>, onEmpty: () -> Unit) {
        val message = messages.removeFirstOrNull() ?: return onEmpty()
        val dialog = MessageRemarkDialog(activity)
        dialog.titleText = message.title
        dialog.message = message.content
        dialog.isCancelVisible = false
        if (message.ack_button.text.isNotEmpty()) dialog.confirmText = message.ack_button.text
        dialog.onEnsure = OpenNotifyLinkAction(ShowNotifyMessages(messages, onEmpty, this), message, dialog)
        dialog.show()
    }

    /** Swaps in the key art downloaded for this screen size (see BackgroundDownloadCallback). */
    fun replaceMainKVIfNeed(setCurrent: Boolean) {
        SoraLog.d("replaceMainKVIfNeed: setCurrent = $setCurrent")
        binding.ivGameBackground.invalidate()
    }

    /** Lays the key art out again for a new page size. */
    fun loadBackgroundImage(width: Int, height: Int) {
        binding.ivGameBackground.layoutParams = binding.ivGameBackground.layoutParams.apply {
            if (width > 0) this.width = width
            if (height > 0) this.height = height
        }
    }

    fun cancelLogoAnimator() {
        logoAnimator?.cancel()
        logoAnimator = null
    }

    private fun launchGame(fromLogin: Boolean) {
        if (!loggedInUi) return
        SoraLog.d("MainGameHomePage launchGame: fromLogin = $fromLogin")
        Launcher.startGame(activity, "hkrpg_cn", false, 0)
    }

    private fun updateView() {
        binding.tvFreeTimeCount.text = WalletDataCenter.getFreeTime().toString()
        binding.tvCoinCount.text = WalletDataCenter.getCoinCount().toString()
        // The play card while it runs: its time left as its state, the server's word on it below.
        val card = wallet?.takeIf { it.cardAvailable() }?.playCard
        binding.tvCloudPass.text = card?.let { HtmlConverter.fromHtmlString(it.homeCardRemind(activity)) }
            ?: activity.getString(app.R.string.shell_home_cloud_pass)
        binding.tvCloudPassSubtitle.text = card?.msg ?: ""
    }

    fun onResume() {
        applyUserState(null)
        if (loggedInUi) updateView()
    }

    fun onPause() {
        popupWindow?.dismiss()
    }

    fun onDestroy() {
        cancelLogoAnimator()
        listOf(cloudPlayPanel, walletPanel, bannerTask, noticeTask, refundNotices, rewardTask).forEach { it?.dispose() }
        if (WalletDataCenter.listener === walletCallback) WalletDataCenter.listener = null
    }

    // The page's state as the helpers of this package reach it.
    companion object {
        @JvmStatic fun getActivity(page: MainGameHomePage): AppCompatActivity = page.activity
        @JvmStatic fun getBinding(page: MainGameHomePage): GameHomeTabBinding = page.binding
        @JvmStatic fun getCallback(page: MainGameHomePage): () -> Unit = page.walletCallback
        @JvmStatic fun getBannerTask(page: MainGameHomePage): Disposable? = page.bannerTask
        @JvmStatic fun getNoticeTask(page: MainGameHomePage): Disposable? = page.noticeTask
        @JvmStatic fun setCloudPlayPanel(page: MainGameHomePage, task: Disposable?) { page.cloudPlayPanel = task }
        @JvmStatic fun setWalletPanel(page: MainGameHomePage, task: Disposable?) { page.walletPanel = task }
        @JvmStatic fun setAnimating(page: MainGameHomePage, animating: Boolean) { page.animating = animating }
        @JvmStatic fun setHasLoaded(page: MainGameHomePage, loaded: Boolean) { page.hasLoaded = loaded }
        @JvmStatic fun setOnDismiss(page: MainGameHomePage, onDismiss: () -> Unit) { page.onDismiss = onDismiss }
        @JvmStatic fun applyHomeStyle(page: MainGameHomePage, style: Int) { page.homeStyle = style }
        @JvmStatic fun launchGame(page: MainGameHomePage, fromLogin: Boolean) = page.launchGame(fromLogin)
        @JvmStatic fun triggerRefreshCoin(page: MainGameHomePage) { DataLoader.fetchWallet(1) }
        @JvmStatic fun triggerUpdateView(page: MainGameHomePage) = page.updateView()
        @JvmStatic fun triggerInitView(page: MainGameHomePage) = page.setLoggedInUi(AccountSession.hasUserId())
        @JvmStatic fun changeHomepageLayout(page: MainGameHomePage) = page.setLoggedInUi(page.loggedInUi)
        @JvmStatic fun reloadBanner(page: MainGameHomePage) { BannerManager.fetchNews(page.activity, true) }
        @JvmStatic fun showNotifyMessages(page: MainGameHomePage, messages: MutableList<NotifyMessage>, callback: () -> Unit) =
            page.showNotifyMessages(messages, callback)
    }
}

/** The notice frame of the home tab, found by its id in the tab's layout. */
val GameHomeTabBinding.flNotice: FrameLayout get() = root.findViewById(app.R.id.flNotice)
