/*
 * Builds the user profile screen, which shows the user id, a card-status icon and menu rows for
 * account security, code exchange, about, consumption records, settings, introduction and
 * feedback, plus a card purchase on the icon. Cloud-config feature switches, remote flags and
 * local preferences decide which rows are shown. onCreate wires every row and subscription once,
 * and onResume refreshes wallet info and the feedback reminder whenever a user id exists.
 * loadWalletInfo shares the loading dialog and the isShowingLoading flag with its callbacks, and
 * it runs from onResume and again after a successful payment.
 */
package com.landaren.zennorio.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import app.binding.ActivityUserInfoBinding
import app.cdkey.CDKeyExchangeDialog
import app.zennorio.config.ZennoRioConfig
import app.dialog.LoadingDialog
import app.enqueue.FloatingEnqueueManager
import app.event.DataLoader
import app.event.FeedbackRemindEvent
import app.host.bindDestroy
import app.language2.MultiLanguageManager
import app.norrelor.NorreLorActivity
import app.log.SoraLog
import app.pay2.WalletRepository
import app.service.ServiceLoader2
import app.util.EventBus
import app.util.putBoolean
import app.web.WebManager2
import account.AccountSession
import app.login.ApiErrorHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.combo.MHYCombo
import com.landaren.combo.interf.IAccountModule
import com.landaren.telsalia.torvinor.SdkLoginManager
import common.R
import java.util.concurrent.TimeUnit

/**
 * Reached through the "/mine/mine" route, or through launch when the caller already knows the card
 * state.
 */
@Route(name = "UserInfoActivity", path = "/mine/mine")
class UserInfoActivity : NorreLorActivity() {

    companion object {

        /**
         * Intent extra key for the initial card availability, which onCreate reads with a default
         * of false.
         */
        const val ENABLED_REQUEST_CARD_AVAILABLE = "play_card_available"

        /**
         * Stores isCardAvailable in the intent so the icon is correct before the wallet request
         * returns.
         */
        fun launch(context: Context, isCardAvailable: Boolean) {
            context.startActivity(
                Intent(context, UserInfoActivity::class.java).apply {
                    putExtra(ENABLED_REQUEST_CARD_AVAILABLE, isCardAvailable)
                })
        }
    }

    private val viewModel: WalletRepository by lazy {
        WalletRepository()
    }
    /**
     * Stops the loading dialog from being shown twice when loadWalletInfo runs again before an
     * earlier request finishes. Both the success and the error callbacks reset it.
     */
    private var isShowingLoading = false


    private lateinit var binding: ActivityUserInfoBinding

    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On an account switch it logs out without confirmation and updates the floating queue
        // state. The other notifications are ignored.
        MHYCombo.accountModule()?.registerNotifyCallback(object : IAccountModule.IMiHoYoSDKNotifyCallback {
            override fun onAccountSwitch() {
                SdkLoginManager.getInstance().logoutWithoutConfirm();
                FloatingEnqueueManager.updateQueueState(true)
            }

            override fun onOpenBind() {
            }

            override fun onBindPhoneNotify(phone: String?) {
            }

            override fun onRealNameNotify(content: String?) {
            }

            override fun onBindUserCenterNotify(type: String?, msg: String?, channelId: String?) {
            }
        })
        binding.titleBar.setTitle("") {
            finish()
        }
        binding.titleBar.setBackground(null)
        binding.passId.text = AccountSession.loadUserId()

        val isCardAvailable = intent.getBooleanExtra(ENABLED_REQUEST_CARD_AVAILABLE, false)
        // This initial icon comes from the intent extra, and loadWalletInfo replaces it once
        // wallet data arrives.
        binding.ivCardStatus.setImageResource(if (isCardAvailable) R.drawable.icon_common_playcard_default else R.drawable.icon_common_playcard_disable)

        // While the queue is showing and the remote flag "forbid_enqueue_logout" is on (its
        // default is true), a toast replaces the user center. For example, if the queue is showing
        // and the flag was never delivered, the toast appears.
        setOnClick(binding.llPassportSecurity) {
            val isQueueShowing = FloatingEnqueueManager.isQueueShowing()
            val forbidEnqueueLogout = Box.getBoolean("forbid_enqueue_logout", true)
            val flag = isQueueShowing && forbidEnqueueLogout
            if (flag) {
                showToast(MultiLanguageManager.getTranslation("blocked_when_queuing"))
            } else {
                MHYCombo.accountModule()?.openUserCenter(object : IAccountModule.IUserCenterCallback {
                    override fun onFailed(statusCode: Int, message: String) {
                    }

                    override fun onSuccess(message: String) {
                    }

                })
            }
        }
        if (CloudConfig.isFeatureShielded(this, "cg.key_function_account_setting")) {
            setGone(binding.llPassportSecurity)
        } else {
            setVisible(binding.llPassportSecurity)
        }

        setOnClick(binding.llCdkeyExchange) {
            CDKeyExchangeDialog(this).show()
        }
        if (CloudConfig.isFeatureShielded(this, "cg.key_function_cdkey")) {
            setGone(binding.llCdkeyExchange)
        } else {
            setVisible(binding.llCdkeyExchange)
        }

        binding.aboutCloudYsText.text = MultiLanguageManager.getTranslation("setting_about_app_title")
        setOnClick(binding.llAbout) {
            AboutActivity.launch(this)
        }

        // The row is hidden only when both the free-time and the regular consumption record
        // features are shielded. If either one is available, the row stays and opens
        // ConsumeListActivity.
        if (CloudConfig.isFeatureShielded(this, "cg.key_function_free_time_consume_record")
            && CloudConfig.isFeatureShielded(this, "cg.key_function_consume_record")
        ) {
            setGone(binding.llConsumeRecord)
        } else {
            setOnClick(binding.llConsumeRecord) {
                ConsumeListActivity.start(this)
            }
        }
        // 设置
        val canShowSetting = if (ZennoRioConfig.module_settings) {
            // True only when every settings entry is off: both Box flags are false, node selection
            // and coin queue are shielded, and the language setting is disabled.
            val hideInsanceSetting = (
                !Box.getBoolean("enable_queue_success_shock_tip", true)
                    && !Box.getBoolean("enable_long_time_light", true)
                    && CloudConfig.isFeatureShielded(this, "cg.key_function_select_node")
                    && CloudConfig.isFeatureShielded(this, "cg.function_setting_coin_queue")
                    && !SettingsActivity.isLanguageSettingEnabled(this)
                )
            // The row stays when any entry remains or when the reward-zero notice module is on. In
            // that case canShowSetting becomes true, and otherwise it becomes false.
            if (!hideInsanceSetting || ZennoRioConfig.module_settingRewardZeroNotice) {
                setVisible(binding.llSettings)
                setOnClick(binding.llSettings) {
                    SettingsActivity.openSettings(this)
                }
                true
            } else {
                false
            }
        } else {
            false
        }
        // Covers both false outcomes: the settings module is off, or no entry is left.
        if (!canShowSetting) {
            setGone(binding.llSettings)
        }

        // Stored in a variable because the guide hint further down also depends on it.
        val isUnderstandZennoRioShielded = CloudConfig.isFeatureShielded(this, "cg.key_function_understand_us")
        if (isUnderstandZennoRioShielded) {
            setGone(binding.llUnderstand)
        } else {
            binding.understandCloudYsText.text = MultiLanguageManager.getTranslation("setting_understand_app_title")
            // Opening the introduction also hides the hint and saves the clicked flag, so the hint
            // stays hidden on later visits.
            setOnClick(binding.llUnderstand) {
                UnderstandActivity.start(this)
                setGone(binding.tvGuideToKnownZennoRio)
                SPUtils.sharedPreferences().putBoolean("key_guide_to_known_cg_clicked", true)
            }
        }

        if (CloudConfig.isFeatureShielded(this, "cg.key_function_feedback")) {
            setGone(binding.llFeedback)
        } else {
            setVisible(binding.llFeedback)
            // 意见反馈
            setOnClick(binding.llFeedback) {
                // The URL is read at click time, so a cloud-config change applies without
                // recreating the screen.
                val url = CloudConfig.getFeedbackUrl()

                SoraLog.debug("open url -> $url")

                WebManager2.openUrl(this@UserInfoActivity, url)
            }
        }

        if (CloudConfig.isFeatureShielded(this, "cg.key_function_play_card")) {
            setGone(binding.ivCardStatus)
        } else {
            setVisible(binding.ivCardStatus)
            // 畅玩卡
            setOnClick(binding.ivCardStatus) {
                // A click does nothing while charging is shielded or no pay service is available.
                // A successful payment reloads the wallet, which updates the icon.
                if (!CloudConfig.isFeatureShielded(this, "cg.key_function_charge")) {
                    val payService = ServiceLoader2.getPayService()
                    payService?.pay(
                        this@UserInfoActivity,
                        onPayResult = {
                            if (it.code == PayResult.SUCCESS) loadWalletInfo()
                        },
                        source = TrackPlayerRecharge.Source.UserInfoPagePlayCardLabel
                    )
                }
            }
        }

        // 引导到了解云原神功能
        val sp = SPUtils.sharedPreferences()
        // The guide hint stays hidden once it has been clicked or when the introduction feature is
        // shielded.
        val guideToKnowZennoRioClicked = sp.getBoolean("key_guide_to_known_cg_clicked", false)
        if (guideToKnowZennoRioClicked || isUnderstandZennoRioShielded) {
            setGone(binding.tvGuideToKnownZennoRio)
        } else {
            // A value of -1 means no timestamp is stored, and in that case the hint shows.
            // Otherwise the hint shows for seven days (604,800,000 ms) after the stored time. For
            // example, a timestamp from eight days ago hides it.
            val guideToKnowZennoRioTimestamp = sp.getLong("key_guide_to_known_cg_timestamp", -1)
            if (guideToKnowZennoRioTimestamp < 0) {
                setVisible(binding.tvGuideToKnownZennoRio)
                // Posting waits until layout is done. Int.MAX_VALUE scrolls to the bottom so the
                // hint is in view, because smoothScrollBy clamps the distance to the content end.
                binding.userInfoScroll.post {
                    binding.userInfoScroll.smoothScrollBy(0, Int.MAX_VALUE)
                }
            } else {
                if (System.currentTimeMillis() - guideToKnowZennoRioTimestamp > TimeUnit.DAYS.toMillis(7)) {
                    setGone(binding.tvGuideToKnownZennoRio)
                } else {
                    setVisible(binding.tvGuideToKnownZennoRio)
                    binding.userInfoScroll.post {
                        binding.userInfoScroll.smoothScrollBy(0, Int.MAX_VALUE)
                    }
                }
            }
        }

        // 更新“意见反馈”右侧的小红点
        EventBus.getEventsOfType(FeedbackRemindEvent::class.java)
            .subscribe {
                // Each event sets the red dot. bindDestroy ends the subscription when the activity
                // is destroyed.
                binding.tvFeedbackRedDot.setVisibleOrGone(it.remind)
            }
            .bindDestroy(this)
        // Applies the current cached value at once, since events only arrive later.
        binding.tvFeedbackRedDot.setVisibleOrGone(DataLoader.getFeedbackRemindVisible())
    }


    /**
     * @param rect 屏幕刘海区域
     */
    override fun onNorrelorRectChange(rect: Rect?) {
        // A null rect means there is no cutout info, so padding is applied only when a rect is
        // present.
        super.onNorrelorRectChange(rect)
        rect?.let {
            binding.titleBar.applyNorrelorPadding(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Gives the combo compact service this activity on every resume.
        ServiceLoader2.getComboCompact()?.updateActivity(this)
        // Both requests need a user id. Because they run on each resume, returning from another
        // screen also refreshes the card state.
        if(AccountSession.hasUserId()) {
            loadWalletInfo()
            DataLoader.fetchFeedbackRemind()
        }
    }

    private fun loadWalletInfo() {
        // Only the first overlapping call shows the dialog. Any pending request's callback then
        // dismisses it.
        if (!isShowingLoading) {
            loadingDialog.show()
            isShowingLoading = true
        }
        // Each call starts a new subscription, and bindDestroy ties it to the activity's lifetime.
        val observable = viewModel.getWalletInfo()
        observable
            .subscribe(
                {
                    loadingDialog.dismiss()
                    isShowingLoading = false
                    // Null data only dismisses the dialog and leaves the icon as it was.
                    it.data?.let {
                        binding.ivCardStatus.setImageResource(
                            when (it.cardAvailable()) {
                                // Only a true result shows the default icon, and any other result
                                // shows the disabled one.
                                true -> R.drawable.icon_common_playcard_default
                                else -> R.drawable.icon_common_playcard_disable
                            }
                        )
                    }
                },
                ApiErrorHandler { code, message, err ->
                    loadingDialog.dismiss()
                    // On error the dialog is dismissed and the icon keeps its previous state.
                    isShowingLoading = false
                }
            )
            .bindDestroy(this)
    }
}
