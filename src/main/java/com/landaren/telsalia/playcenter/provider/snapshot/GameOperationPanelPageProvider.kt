/*
 * Builds the in-game floating ball and its expanded settings panel on an AppCompatActivity, using
 * mock MainViewModel state chosen by "l10nKey". Keys in qualityViewKeys (but not
 * v3QualityViewKeys) go to a new GameGraphicsModeViewPageProvider and set qualityViewMode, which
 * makes snapshotScanRoots return nothing. Other keys hide the float view, bind the view model and
 * seed its LiveData: wallet, pending graphics mode, net mode, card state and queue news. The ball
 * is then shown and the panel added to the decor view. A posted block then records the scan root
 * and tags views. closePage removes the panel, clears both roots and hides the float view.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.appglobal.AppResources
import app.util.SpUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.bean.QueueNewsRow
import com.landaren.zennorio.commonlib.http.entity.CardInfo
import com.landaren.zennorio.commonlib.http.entity.CoinInfo
import com.landaren.zennorio.commonlib.http.entity.FreeTimeInfo
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.interfaces.R
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.telsalia.playcenter.view.FloatClickExpandViewV2
import com.landaren.telsalia.playcenter.view.FloatViewManager

@Route(name = "GameOperationPanelPageProvider", path = "/gameOperationPanel/gameOperationPanel")
class GameOperationPanelPageProvider : IPageProvider {

    /**
     * Capture waits 3000 ms, twice the loading-page delay.
     */
    override fun captureDelayMs(): Long = 3000L
    /**
     * Set only inside the posted block. snapshotScanRoots prefers it over panel.
     */
    private var snapshotRoot: View? = null
    private var panel: FloatClickExpandViewV2? = null
    /**
     * True only after a key has been handed to the graphics-mode provider. Reset in closePage.
     */
    private var qualityViewMode: Boolean = false

    /**
     * Keys here stay with this provider even if qualityViewKeys also lists them.
     */
    private val v3QualityViewKeys = setOf(
        "float_panel_select_graphics_mode",
    )

    // 这些 key 交给 GameGraphicsModeViewPageProvider 展示
    private val qualityViewKeys = setOf(
        "game_graphics_mode_pc_title",
        "game_graphics_mode_mobile_title",
        "game_graphics_mode_mobile_badge",
        "game_graphics_mode_extra_mobile_title",
        "game_graphics_mode_extra_mobile_badge",
        "graphics_view_label_high_quality",
        "graphics_view_label_normal_quality",
        "graphics_view_label_low_quality",
        "graphics_view_label_high_fps",
        "graphics_view_label_low_fps",
        "floatball_low_device_compatible_mode_title",
    )

    override fun init(context: Context?): Unit = super.init(context)

    override fun buildParams(source: Map<String, String>): Map<String, Any> = super.buildParams(source)

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val activityCompat = activity as? AppCompatActivity ?: return
        // A missing key becomes "", which matches none of the checks below. The result is a plain
        // panel with no seeded state.
        val l10nKey = params["l10nKey"] as? String ?: ""
        // "graphics_view_label_low_fps", for example, is in qualityViewKeys and not in
        // v3QualityViewKeys, so it is delegated, and nothing else in this method runs.
        if (l10nKey !in v3QualityViewKeys && l10nKey in qualityViewKeys) {
            qualityViewMode = true
            // The delegate gets an empty params map, so it receives no key.
            GameGraphicsModeViewPageProvider().openPage(activity, emptyMap())
            return
        }

        FloatViewManager.getInstance().hide()

        // ViewModelProvider on the activity returns the same MainViewModel for that activity, so
        // state seeded by an earlier open stays in place.
        val vm = ViewModelProvider(activityCompat)[MainViewModel::class.java]
        vm.bindActivity(activityCompat)

        // 快照用的模拟钱包数据
        if (l10nKey == "game_floatview_consuming_label") {
            // Mock values: 1200 coins, 120 free time and a normal play card with 3600 seconds
            // remaining.
            vm.walletLive.setValue(
                WalletInfo(
                    coin = CoinInfo(coinNum = 1200L),
                    freeTime = FreeTimeInfo(freeTime = 120L),
                    playCard = CardInfo(
                        remainingSeconds = 3600L,
                        playCardTag = "PLAYCARD_NORMAL",
                    ),
                ),
            )
            vm.walletType = 0
        }

        // 画质档位: 3 为 PC, 4 为移动端
        val modeValue: Int? = when (l10nKey) {
            "game_graphics_mode_mobile_label",
            "game_graphics_mode_mobile_subtitle",
            "game_graphics_mode_mobile_switch_btn" -> 4

            "game_graphics_mode_pc_switch_btn",
            "game_graphics_mode_pc_subtitle" -> 3

            "game_graphics_mode_mobile_title" -> 4
            else -> null
        }
        // For example, "game_graphics_mode_pc_subtitle" gives 3 and posts Pair(3, false). Keys not
        // listed leave pendingStatus unchanged.
        if (modeValue != null) {
            vm.pendingStatus.setValue(Pair(modeValue, false))
        }

        // net_mode_simple* 对应档位 1, 其余 net_mode_* 对应档位 2
        if (l10nKey.startsWith("net_mode_")) {
            // Any key starting "net_mode_simple" gives 1, and every other "net_mode_" key gives 2.
            // The value is stored through SpUtils and pushed to netStatusMode.
            val netMode = if (l10nKey.startsWith("net_mode_simple")) 1 else 2
            SpUtils.putInt4(activityCompat, "mihoyo_app_last_select_net_mode", netMode)
            vm.netStatusMode().setValue(netMode)
        }

        // A card with an expiry and 0 seconds left versus one without gives the two card states.
        if (l10nKey == "floatview_playcard_expired") {
            vm.walletLive.setValue(
                WalletInfo(
                    playCard = CardInfo(expire = 1, remainingSeconds = 0L),
                ),
            )
        } else if (l10nKey == "floatview_playcard_unsubscribed") {
            vm.walletLive.setValue(
                WalletInfo(
                    playCard = CardInfo(expire = 0, remainingSeconds = 0L),
                ),
            )
        }
        if (l10nKey == "game_floatview_banner_pay_btn") {
            // Seeds queueNewsLive with a row that has a title and a banner image and an empty
            // jumpUrl.
            vm.queueNewsLive.setValue(QueueNewsRow(title = "snapshot", bannerImageUrl = "https://placeholder.invalid/snapshot-banner.png", jumpUrl = ""))
        }

        // The ball is shown only after all seeding above, so it is built from the seeded LiveData
        // values.
        FloatViewManager.getInstance().show(vm, null)
        // The settings panel the ball opens, laid over this screen as the game screen lays it.
        panel = FloatClickExpandViewV2(vm, null).also {
            (activity.window.decorView as ViewGroup).addView(it)
            // The panel is made visible right after being added to the decor view.
            it.visibility = View.VISIBLE
        }

        // 悬浮面板建立后记录扫描根节点并补充无障碍描述
        FloatViewManager.getInstance().post(0) {
            val root = panel
            snapshotRoot = root
            // pendingStatus is set a second time here, after the ball and panel exist.
            if (modeValue != null) {
                vm.pendingStatus.setValue(Pair(modeValue, false))
            }
            if (l10nKey == "game_floatview_consuming_label") {
                root?.findViewById<TextView>(R.id.ivPlayCardUsing)?.contentDescription =
                    "l10n:game_floatview_consuming_label"
            } else if (l10nKey == "feedback_button_hint_text") {
                // The red dot is switched on before its view gets the tag.
                vm.redDotVisible.setValue(true)
                root?.findViewById<TextView>(AppResources.id.tvFeedbackRedDot)?.contentDescription =
                    "l10n:feedback_button_hint_text"
            }
        }
    }

    override fun closePage() {
        // Clearing these makes snapshotScanRoots return an empty list.
        snapshotRoot = null
        qualityViewMode = false
        (panel?.parent as? ViewGroup)?.removeView(panel)
        panel = null
        FloatViewManager.getInstance().hide()
    }

    override fun snapshotScanRoots(): List<View> =
        if (qualityViewMode) {
            // After a handoff no panel was built here, so there is nothing to scan.
            emptyList()
        } else {
            // Falls back to the open panel if the posted block has not run yet; a null root gives
            // an empty list.
            val root = snapshotRoot ?: panel
            listOfNotNull(root)
        }
}
