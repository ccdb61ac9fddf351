/*
 * Stages the home screen for a snapshot according to the l10nKey passed in, then undoes it in
 * closePage. openPage sets some Box config flags and takes one of two paths. For wallet keys it
 * posts a WalletEvent carrying a fixed CardInfo. For the two text keys it puts translated text on
 * tvLoading or btnLogin and makes that view visible. Either path repeats its action after 1900 ms
 * through the main-thread handler. openedKey and reShowRunnable link openPage to closePage, which
 * cancels the repeat and hides the view that was shown.
 */
package com.landaren.zennorio.ui.snapshot

import account.WalletEvent
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util.EventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.http.entity.CardInfo
import com.landaren.zennorio.commonlib.http.entity.PlayCardTag
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import app.language2.MultiLanguageManager
import resource.R

@Route(path = "/homeSnapshot/homeSnapshot")
class HomePageProvider : IPageProvider {

    /**
     * Bound to the main looper, so the delayed runnables touch views and post events on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only the latest delayed runnable is kept here, so closePage can cancel it.
     */
    private var reShowRunnable: Runnable? = null

    /**
     * Key from the last openPage; closePage uses it to choose which view to hide.
     */
    private var openedKey: String = ""
    /**
     * The mock responses are ignored and no parameters are produced.
     */
    override fun buildParams(mockResponses: Map<String, String>): Map<String, Any> {
        return emptyMap()
    }

    override fun closePage() {
        // 取消可能的重复执行
        reShowRunnable?.let { handler.removeCallbacks(it) }
        // Cleared so that a later cancel does not target a runnable that has already run.
        reShowRunnable = null

        // 获取主界面 Activity
        val activityRef = MiHoYoCloudMainActivity.activityRef ?: return
        val activity = activityRef.get() ?: return

        // Only the two text keys have a view to hide; wallet keys and any other key change nothing
        // here.
        when (openedKey) {
            "main_page_loading" -> {
                // 隐藏 tvLoading
                activity.findViewById<View>(R.id.tvLoading)?.setGone()
            }

            "main_page_login_tip" -> {
                // 隐藏 btnLogin
                activity.findViewById<View>(R.id.btnLogin)?.setGone()
            }
        }
        openedKey = ""
    }

    override fun openPage(activity: Activity, map: Map<String, Any>) {

        // These flags are set on every open, whatever the key.
        Box.putConfig("show_beta_tip", true)
        Box.putConfig("enable_unlimited_play_time_icon", true)
        Box.putConfig("enable_fast_channel_icon", true)

        // A missing or non-String value becomes "", which is not a wallet key, so openPage takes
        // the else branch, refreshes home data, and returns without scheduling a repeat.
        val key = map["l10nKey"] as? String ?: ""
        openedKey = key

        if (key in HOME_WALLET_KEYS) {
            // Three keys have no case of their own and fall to else:
            // zennorio_trial_play_card_remain_label, trial_playcard_upgrade_btn, and any unmatched
            // key. They get the same trial card as zennorio_trial_play_card, while
            // wallet_playcard_not_activated_title posts a null card.
            val cardInfo = when (key) {
                "zennorio_trial_play_card" -> CardInfo(
                    remainingSeconds = 604800,
                    playCardTag = PlayCardTag.PLAYCARD_TRIAL_NEW.name
                )

                "zennorio_wallet_play_card" -> CardInfo(
                    expire = 1, remainingSeconds = 691200,
                    playCardTag = PlayCardTag.PLAYCARD_NORMAL.name
                )

                "wallet_playcard_not_activated_title" -> null

                "wallet_playcard_activated_tips_normal" -> CardInfo(
                    expire = 1, remainingSeconds = 604800,
                    playCardTag = PlayCardTag.PLAYCARD_NORMAL.name
                )

                else -> CardInfo(
                    remainingSeconds = 604800,
                    playCardTag = PlayCardTag.PLAYCARD_TRIAL_NEW.name
                )
            }

            val walletInfo = WalletInfo(playCard = cardInfo)
            val event = WalletEvent(walletInfo)
            EventBus.instance.post(event)

            // The earlier repeat is cancelled first, so repeated opens leave only one pending.
            reShowRunnable?.let { handler.removeCallbacks(it) }

            // The same event object is posted a second time 1900 ms later.
            val runnable = Runnable { EventBus.instance.post(event) }
            handler.postDelayed(runnable, 1900L)
            reShowRunnable = runnable
        } else {
            (activity as? MiHoYoCloudMainActivity)?.refreshHomePageData()

            // Stays null if the view is not found; the setVisible calls then do nothing, but the
            // runnable is still scheduled.
            var targetView: View? = null

            when (key) {
                // 加载提示文本
                "main_page_loading" -> {
                    val bottomTv = activity.findViewById<TextView>(R.id.tvLoading)
                    if (bottomTv != null) {
                        bottomTv.text = MultiLanguageManager.translate(key)
                        targetView = bottomTv
                    }
                }

                // 登录按钮文本
                "main_page_login_tip" -> {
                    val loginTv = activity.findViewById<TextView>(R.id.btnLogin)
                    if (loginTv != null) {
                        loginTv.text = MultiLanguageManager.translate(key)
                        targetView = loginTv
                    }
                }

                else -> return
            }

            // 确保该文本可见，并在 1900ms 后再次设为可见
            targetView?.setVisible()
            reShowRunnable?.let { handler.removeCallbacks(it) }

            // The lambda captures targetView and makes it visible once more after 1900 ms.
            val runnable = Runnable { targetView?.setVisible() }
            handler.postDelayed(runnable, 1900L)
            reShowRunnable = runnable
        }
    }

    override fun init(context: Context?) {

    }

    /**
     * The 1900 ms repeats are scheduled to run before this 2000 ms delay ends.
     */
    override fun captureDelayMs(): Long = 2000

    override fun snapshotScanRoots(): List<View> {
        return super.snapshotScanRoots()
    }

    companion object {
        // 需要走钱包分支的 key
        val HOME_WALLET_KEYS: Set<String> = setOf(
            "zennorio_trial_play_card",
            "zennorio_wallet_play_card",
            "wallet_playcard_not_activated_title",
            "zennorio_trial_play_card_remain_label",
            "trial_playcard_upgrade_btn",
            "wallet_playcard_activated_tips_normal"
        )
    }
}
