/*
 * Hosts the home screen. onCreate inflates the layout and adds a MainGameHomePage. Until GpuInfo
 * is initialized, it also adds a temporary GLSurfaceView whose callback removes it again. Each
 * onResume does three things: it launches or discards a pending dispatch held in
 * CloudDefaultConfig, initializes MHYCombo with the chosen language, and resumes the page, the
 * patch service and any surface view. The companion keeps a weak reference to the latest created
 * instance, so refreshActiveHomePage and restartActivity can reach it from other code. Back
 * presses go through a double-press exit, and onActivityResult may start payment when
 * Launcher.MAIN_REQUEST_CODE returns.
 */
package com.landaren.zennorio.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.base.ConfigKeys2
import app.binding.CloudMainBinding
import app.context.RuntimeConfigManager
import app.dialog.MessageRemarkDialog
import app.enqueue.EnqueueTaskHelper
import app.enqueue.FloatingEnqueueManager
import app.language2.MultiLanguageManager
import app.lifecycle.LanguageLifecycle
import app.launch.Launcher
import app.log.SoraLog
import app.router.SchemaRouter
import app.service.ServiceLoader2
import app.topactivity.TopActivityHolder
import app.util.DeviceMemoryInfo
import app.util.GpuInfo
import app.util.StatusBarUtil
import app.util.getMainHandler
import com.landaren.zennorio.commonlib.utils.isAppForeground
import app.util.isDebugPanelEnabled
import app.combo.CloudDefaultConfig
import app.zennorio.config.ZennoRioConfig
import account.AccountSession
import account.WalletDataCenter
import area.SelectAreaHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.app.SdkReconstructActivity
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.AppForegroundTracker
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.main.page.MainGameHomePage
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.combo.MHYCombo
import com.landaren.combo.bridge.TransferBridgeFactory
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.system.exitProcess
import patch.PopupManager
import io.reactivex.Observable

@Route(path = "/home/home", name = "MiHoYoCloudMainActivity")
class MiHoYoCloudMainActivity : SdkReconstructActivity() {

    private lateinit var binding: CloudMainBinding
    private var pageMain: MainGameHomePage? = null

    /**
     * Double-press exit. With lastBackPressTime starting at 0, the first press always shows the
     * toast. For example, a press at t=0 shows the toast, and a second press at t=1500 ms leaves.
     * A second press at t=2500 ms would only show the toast again and restart the 2000 ms window.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                finishAndRemoveTask()
                // The task is removed first, and the process is killed 300 ms later on the main
                // handler, so the finish call is handled before the process ends.
                getMainHandler().postDelayed(Runnable { haltProcess() }, 300)
            } else {
                showToastView(MultiLanguageManager.translate("exit_app_tip"))
                lastBackPressTime = System.currentTimeMillis()
            }
        }

        private fun haltProcess() {
            exitProcess(0)
        }
    }
    /**
     * Time of the last back press that showed the toast, in epoch milliseconds. Only the callback
     * reads or writes it.
     */
    private var lastBackPressTime = 0L

    /**
     * Non-null only while the GPU probe surface is attached. It is cleared by the GpuInfo
     * callback, and onResume and onPause forward to it while it is set.
     */
    private var glSurfaceView: GLSurfaceView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If checkAppLaunch returns false, nothing below runs: no back callback, layout,
        // activityRef or link routing.
        if (!checkAppLaunch()) return
        // 注册返回键回调
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding = CloudMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The reference is set after the layout exists, so the companion helpers reach an instance
        // whose binding is ready.
        activityRef = WeakReference(this)
        initView()
        ServiceLoader2.getPatchService()?.fetchCloudSdkPatch(this)
        // A pending user link is opened once, and then both its flag and its IP are cleared, so
        // the next onCreate does not reopen it.
        ConfigKeys2.settings.let {
            // The main screen is up: links opened from now on are routed at once.
            it.setPreviewEnabled(true)
            if (it.isUserLinkEnabled()) {
                SchemaRouter.openUrl(this, it.getDirectLinkIp())
                it.setUserLinkEnabled(false)
                it.setDirectLinkIp(null)
            }
        }

        SoraLog.debug("MiHoYoCloudMainActivity onCreate")
    }

    private fun showStartupDialog() {
        TopActivityHolder.updateTopActivity(true, this)
    }

    fun initView() {
        SoraLog.debug("initView")
        loadRomSpace()
        // The page is added before any GLSurfaceView, so the probe surface sits on top of it in
        // the container until it is removed.
        pageMain = MainGameHomePage(this@MiHoYoCloudMainActivity)
        binding.container.addView(pageMain)
        //如果GpuInfo已经初始化,就不需要初始化GLSurfaceView了
        if (!GpuInfo.initialized) {
            val surfaceView = GLSurfaceView(this@MiHoYoCloudMainActivity)
            // The callback may arrive off the UI thread, which is why view removal is wrapped in
            // runOnUiThread.
            GpuInfo.initGlSurfaceView(binding.container, surfaceView) {
                runOnUiThread {
                    binding.container.removeView(surfaceView)
                    glSurfaceView = null
                    SoraLog.debug("initGpuInfo callback")
                }
            }
            glSurfaceView = surfaceView
        }
    }

    @SuppressLint("CheckResult")
    fun loadRomSpace() {
        // The three getSizeByFlags results are stored into WalletDataCenter fields instead of
        // being emitted. applySchedulers decides which threads run the block. The second value is
        // scaled by 1024 * 1024 and kept as text, so a result of 2 is stored as "2097152".
        val observable = Observable.create<Void> {
            SoraLog.debug("getRomSpaceRemaining")
            WalletDataCenter.cacheExpireTime = DeviceMemoryInfo.getSizeByFlags(com.landaren.zennorio.commonlib.utils.getApplication(), true, true)
            WalletDataCenter.currentToken = "${DeviceMemoryInfo.getSizeByFlags(com.landaren.zennorio.commonlib.utils.getApplication(), true, false) * 1024 * 1024}"
            WalletDataCenter.lastCheckTime = DeviceMemoryInfo.getSizeByFlags(com.landaren.zennorio.commonlib.utils.getApplication(), false, false)
        }
        applySchedulers(observable).subscribe()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        SoraLog.debug("MiHoYoCloudMainActivity onResume")
        // A pending dispatch is checked on every resume, before the SDK and page are brought up.
        enterGameIfNeeded()
        ConfigKeys2.settings.setDirectLinkEnabled(false)
        TransferBridgeFactory.loadITransferBridge().init(this)
        // Overseas builds use the saved language code; other builds always use "zh-CN". Both are
        // lowercased with the default locale, so "zh-CN" becomes "zh-cn".
        val lang = if (ZennoRioConfig.isOversea)
            LanguageUtils.getSpLanguageCode().lowercase(Locale.getDefault())
        else
            "zh-CN".lowercase(Locale.getDefault())
        // The system language is passed separately in extParams under userAgreementWebLanguage, so
        // it can differ from lang.
        val systemLang = LanguageUtils.getSystemLanguageStandardCode(this, true).lowercase(Locale.getDefault())
        val extParams = mapOf("userAgreementWebLanguage" to systemLang)
        SoraLog.debug("MHYCombo.init: lang = $lang, extParams = $extParams")
        MHYCombo.init(RuntimeConfigManager.getConfig().miHoYoSdkEnv, "GAME_BIZ_PLACEHOLDER", lang, extParams)
        ServiceLoader2.getComboCompact()?.updateActivity(this)
        StatusBarUtil.setTranslucentStatus(this) // 透明状态栏
        StatusBarUtil.setStatusBarLightAppearance(window, false)
        pageMain?.onResume()
        ServiceLoader2.getPatchService()?.load()
        // GLSurfaceView needs onResume and onPause forwarded from the activity. Here that only
        // happens while the probe surface is still attached.
        glSurfaceView?.onResume()
    }


    fun enterGameIfNeeded() {
        SoraLog.debug("enterGameIfNeeded begin")
        val dispatchInfo = CloudDefaultConfig
        // Acts only when a dispatch message exists and has not yet been marked dispatched. Both
        // branches call resetState afterwards.
        if (!TextUtils.isEmpty(dispatchInfo.wlDispatchMsg) && !dispatchInfo.isDispatched) {
            // 检查当前时间与分配时间超时45秒则丢弃之前分配的区服信息
            val currTime = System.currentTimeMillis()
            // For example, a dispatchTime 50 s old exceeds 45,000 ms, so the tip dialog is shown
            // instead of starting the game. A dispatchTime 30 s old launches the game.
            if (currTime - dispatchInfo.dispatchTime > 45 * 1000) {
                val dialog = MessageRemarkDialog(this)
                dialog.setTitleText(MultiLanguageManager.translate("comm_dialog_title_tip"))
                dialog.setMessage(MultiLanguageManager.translate("zennorio_too_long_time"))
                dialog.setConfirmText(MultiLanguageManager.translate("ok"))
                dialog.setCancelVisible(false)
                dialog.show()
                dispatchInfo.resetState()
            } else {
                SoraLog.debug("enterGameIfNeeded: call startGame")
                Launcher.startGameWithTransNo(
                    this,
                    dispatchInfo.wlDispatchMsg,
                    dispatchInfo.transNo,
                    dispatchInfo.dispatchIndex,
                    dispatchInfo.isDispatchLocked
                )
                dispatchInfo.resetState()
            }
        }
    }

    fun updateHomePageSize(width: Int = 0, height: Int = 0) {
        // Only reloads the background when the debug panel is enabled. Omitted sizes are passed as
        // 0.
        if (isDebugPanelEnabled(this)) {
            pageMain?.loadBackgroundImage(width, height)
        }
    }

    override fun onStart() {
        super.onStart()
        // Posting to the container runs showStartupDialog after onStart returns, on the UI thread.
        if (isAppForeground() || TopActivityHolder.isTopActivity(this)) {
            binding.container.post {
                showStartupDialog()
            }
        }
        // Retries the order through the combo service only when an area has been checked.
        if (SelectAreaHelper.getAreaChecked()) {
            ServiceLoader2.getComboCompact()?.retryOrder()
        }
    }

    override fun onPause() {
        super.onPause()
        glSurfaceView?.onPause()
        pageMain?.onPause()
    }

    override fun getResources(): Resources {
        // Each call schedules LanguageLifecycle.applyResources on the UI thread, where it runs at
        // once if already there. The base resources are then returned without waiting.
        runOnUiThread {
            LanguageLifecycle.applyResources(super.getResources())
        }
        return super.getResources()
    }

    override fun onDestroy() {
        // The page is destroyed before super.onDestroy. Then foreground listeners are cleared, the
        // queue subscription is disposed, and the floating queue state is set to false.
        pageMain?.onDestroy()
        super.onDestroy()
        SoraLog.debug("onDestroy")
        AppForegroundTracker.getInstance().clearListeners()
        EnqueueTaskHelper.subscription?.dispose()
        FloatingEnqueueManager.updateQueueState(false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onLogout() {
        // After logout, the home page shows whatever AccountSession.hasUserId now reports.
        refreshHomePageData()
    }

    fun refreshHomePageData() {
        pageMain?.setLoggedInUi(AccountSession.hasUserId())
    }

    fun resetHomePage() {
        pageMain?.cancelLogoAnimator()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The popup switch is re-enabled for any result of request MAIN_REQUEST_CODE. Payment
        // starts only for result 10 and when the charge feature is not shielded.
        if (requestCode == Launcher.MAIN_REQUEST_CODE) {
            PopupManager.postEnableSwitch(true)
            if (resultCode == 10) {
                SoraLog.debug("MainActivity finish with payFull request")
                if (!CloudConfig.isFeatureShielded(this, "cg.key_function_charge")) {
                    ServiceLoader2.getPayService()?.pay2(this, source = TrackPlayerRecharge.Source.TimeOutTickDialogButton)
                }
            }
        }
    }

    override fun getActivityName(): String {
        return "MiHoYoCloudMainActivity"
    }

    companion object {
        const val CLICK_ENQUEUE_NOTIFICATION_KEY = "click_enqueue_notification"
        const val RESTART_MAIN_KEY = "restart_main_key"

        /**
         * Holds the instance from its last onCreate without keeping it alive. The helpers below do
         * nothing when it is null or has been cleared.
         */
        var activityRef: WeakReference<MiHoYoCloudMainActivity>? = null

        fun launchActivity(context: Context, restart: Boolean = false) {
            val intent = Intent(context, MiHoYoCloudMainActivity::class.java)
            // Contexts that are not an AppCompatActivity start the activity in a fresh, cleared
            // task.
            if (context !is AppCompatActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            if (restart) {
                // RESTART_MAIN_KEY is added only on request, so a plain launch carries no extra.
                intent.putExtra(RESTART_MAIN_KEY, true)
            }
            context.startActivity(intent)
        }

        fun refreshActiveHomePage() {
            activityRef?.get()?.refreshHomePageData()
        }

        fun restartActivity() {
            // Popups are cleared even when no instance is reachable. The running instance then
            // finishes and starts a new copy with RESTART_MAIN_KEY set to true.
            PopupManager.clearAll()
            activityRef?.get()?.run {
                val intent = Intent(this, MiHoYoCloudMainActivity::class.java)
                intent.putExtra(RESTART_MAIN_KEY, true)
                finish()
                startActivity(intent)
            }
        }
    }

}
