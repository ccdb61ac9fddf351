/*
 * Opens a reward dialog for a snapshot route and closes it again, building a sample notification
 * from the localisation key when the caller passes none. openPage turns the route params into a
 * NotificationMsg, shows a RewardDialog through PopupManager and keeps it in popup. closePage
 * reads popup to dismiss it, so it does nothing unless openPage has stored a dialog first.
 * captureDelayMs gives the dialog two seconds before capture.
 */
package com.landaren.zennorio.provider.snapshot

import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import patch.PopupManager
import app.language2.MultiLanguageManager
import res.R
import app.cdkey.RewardDialog

@Route(path = "/reward/reward", name = "RewardPageProvider")
class RewardPageProvider : IPageProvider {

    /**
     * Set by openPage and cleared by closePage, which dismisses only the dialog held here.
     */
    @JvmField
    var popup: RewardDialog? = null
    override fun init(context: Context?) {
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // The dialog is built with an AppCompatActivity, so any other activity makes the call
        // return without showing anything.
        val host = activity as? AppCompatActivity ?: return
        // The cast is exact: no id, or an id given as an Int or a String, gives 0L.
        val pushId = params["notificationId"] as? Long ?: 0L
        val l10nKey = params["l10nKey"] as? String ?: ""
        // A message passed in the params wins; otherwise the key picks a sample, and an empty key
        // falls through to the default cloud-coin case of mockMsgForKey.
        val msg = (params["notificationMsg"] as? NotificationMsg) ?: mockMsgForKey(l10nKey)
        val dialog = RewardDialog(host, pushId, msg).also { popup = it }
        PopupManager.postShow(dialog)

        // These two keys share their sample with the partial cloud-coin key, so only the content
        // description set here, such as "l10n:game_coin_cn", marks which key was used.
        if (l10nKey == "game_coin_global" || l10nKey == "game_coin_cn") {
            // Posting to the decor view defers the lookup until after openPage returns; if the
            // dialog has no window or popup was cleared by closePage, the null-aware chain does
            // nothing.
            popup?.window?.decorView?.post {
                popup?.window?.decorView?.findViewById<TextView>(R.id.mTvOver)?.contentDescription =
                    "l10n:$l10nKey"
            }
        }
    }

    override fun closePage() {
        // Dismissal goes through PopupManager, as the show did; clearing the field afterwards
        // makes a second call do nothing.
        popup?.let { PopupManager.postDismiss(it) }
        popup = null
    }

    override fun buildParams(pairs: Map<String, String>): Map<String, Any> =
        super.buildParams(pairs)

    override fun snapshotScanRoots(): List<View> =
        super.snapshotScanRoots()

    override fun captureDelayMs(): Long = 2000L

    /**
     * Branches are tried in order, so a prefix check catches its keys first; for example
     * "reward_title_5" gives 5 as the sixth constructor value, while "reward_title_x" or
     * "reward_title_" fall back to 2.
     */
    private fun mockMsgForKey(l10nKey: String): NotificationMsg = when {
        l10nKey.startsWith("reward_title_") -> NotificationMsg(
            "",
            1,
            300,
            0,
            0,
            l10nKey.drop("reward_title_".length).toIntOrNull() ?: 2,
            "",
            false
        )
        l10nKey == "common_free_time" || l10nKey == "format_free_time_min" ->
            NotificationMsg(
                "Free Time",
                2,
                60,
                0,
                0,
                1,
                "",
                false
            )
        l10nKey == "zennorio_wallet_play_card" || l10nKey.startsWith("format_reward_dialog_play_card") ->
            NotificationMsg(
                "Play Card",
                4,
                30,
                0,
                0,
                1,
                "",
                false
            )
        l10nKey == "zennorio_trial_play_card" ->
            NotificationMsg(
                "Trial Play Card",
                6,
                30,
                0,
                0,
                1,
                "",
                false
            )
        // Same values as the trial play card branch above except for the last argument, which is
        // true here.
        l10nKey == "notification_transfer_trial_playcard_when_have_playcard_text" ->
            NotificationMsg(
                "Trial Play Card",
                6,
                30,
                0,
                0,
                1,
                "",
                true
            )
        l10nKey == "notification_transfer_trial_playcard_without_playcard_text" ->
            NotificationMsg(
                "Play Card",
                4,
                30,
                0,
                0,
                1,
                "",
                true
            )
        l10nKey == "over_msg_cloud_coin_all_over" -> overMock(1, 0, 300)
        l10nKey == "over_msg_free_time_all_over" -> overMock(2, 0, 60)
        l10nKey == "over_msg_play_card_all_over" -> overMock(4, 0, 30)
        // The game-coin keys reuse this sample; openPage tells them apart on the view only.
        l10nKey == "over_msg_cloud_coin_duration_partial_over" ||
            l10nKey == "game_coin_global" ||
            l10nKey == "game_coin_cn" ->
            overMock(1, 200, 100)
        l10nKey == "over_msg_free_time_partial_over" -> overMock(2, 200, 100)
        l10nKey == "over_msg_play_card_partial_over" -> overMock(4, 20, 10)
        l10nKey == "gifted_partial_over_msg_cloud_coin" -> giftedOverMock(1, 200, 100)
        l10nKey == "gifted_partial_over_msg_freetime" -> giftedOverMock(2, 200, 100)
        l10nKey == "gifted_partial_over_msg_play_card" -> giftedOverMock(4, 20, 10)
        l10nKey.startsWith("zero_gift") ->
            NotificationMsg(
                "Cloud Coin",
                1,
                0,
                0,
                0,
                1,
                "",
                false
            )
        else -> NotificationMsg(
            "Cloud Coin",
            1,
            300,
            0,
            0,
            1,
            "",
            false
        )
    }

    /**
     * Puts over fourth and 0 fifth, the reverse of giftedOverMock; the title is translated each
     * time a mock is built.
     */
    private fun overMock(type: Int, extra: Long, over: Long) =
        NotificationMsg(
            MultiLanguageManager.translate("reward_title_2"),
            type,
            extra,
            over,
            0,
            1,
            "",
            false
        )

    /**
     * Same as overMock except over moves to the fifth position; giftedOverMock(4, 20, 10) passes
     * 4, 20, 0, 10.
     */
    private fun giftedOverMock(type: Int, extra: Long, over: Long) =
        NotificationMsg(
            MultiLanguageManager.translate("reward_title_2"),
            type,
            extra,
            0,
            over,
            1,
            "",
            false
        )

}
