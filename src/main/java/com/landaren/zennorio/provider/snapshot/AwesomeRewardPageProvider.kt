/*
 * Shows a GiftRewardDialog for the page router at "/awesomeReward/awesomeReward", built either
 * from a passed-in notification or from a sample NotificationMsg chosen by "l10nKey". openPage
 * picks the message, keeps the dialog in popup and hands it to PopupManager.postShow. closePage
 * hands the same instance to PopupManager.postDismiss and clears the field. mockMsgForKey first
 * tries goodsItemTypeForKey's exact key table and otherwise matches key fragments in order. Like
 * the rest, each method starts by offering the call to m__m for redirection with its own index.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.cdkey.GiftRewardDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import patch.PopupManager

@Route(
    path = "/awesomeReward/awesomeReward",
    name = "AwesomeRewardPageProvider",
)
class AwesomeRewardPageProvider : IPageProvider {
    /**
     * Written by openPage and cleared by closePage, so closePage dismisses the same instance that
     * was shown.
     */
    @JvmField
    var popup: GiftRewardDialog? = null

    override fun init(context: Context?) {
        m__m?.takeIf { it.isRedirect("428574d6", 6) }?.let {
            it.invocationDispatch("428574d6", 6, this, context)
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        m__m?.takeIf { it.isRedirect("428574d6", 0) }?.let {
            it.invocationDispatch("428574d6", 0, this, activity, params)
            return
        }
        val ctx = activity as? AppCompatActivity ?: return
        // as? Long accepts only a boxed Long, so an Int value under "notificationId" also falls
        // back to 0L.
        val notificationId = params["notificationId"] as? Long ?: 0L
        val l10nKey = params["l10nKey"] as? String ?: ""
        // A NotificationMsg passed in params wins; the sample is built only when that entry is
        // absent or of another type.
        val msg = params["notificationMsg"] as? NotificationMsg
                ?: mockMsgForKey(l10nKey)
        val dialog = GiftRewardDialog(ctx, notificationId, msg, l10nKey)
        popup = dialog
        PopupManager.postShow(dialog)
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        m__m?.takeIf { it.isRedirect("428574d6", 5) }?.let { return it.invocationDispatch("428574d6", 5, this, params) as Map<String, Any> }
        return super.buildParams(params)
    }


    override fun closePage() {
        m__m?.takeIf { it.isRedirect("428574d6", 1) }?.let {
            it.invocationDispatch("428574d6", 1, this)
            return
        }
        popup?.let {
            PopupManager.postDismiss(it)
        }
        popup = null
    }

    override fun captureDelayMs(): Long {
        m__m?.takeIf { it.isRedirect("428574d6", 2) }?.let { return it.invocationDispatch("428574d6", 2, this) as Long }
        // Returns a fixed 2000 ms here, while buildParams and snapshotScanRoots defer to super.
        return 2000L
    }

    @Suppress("UNCHECKED_CAST")
    override fun snapshotScanRoots(): List<View> {
        m__m?.takeIf { it.isRedirect("428574d6", 7) }?.let { return it.invocationDispatch("428574d6", 7, this) as List<View> }
        return super.snapshotScanRoots()
    }

    private fun mockMsgForKey(l10nKey: String): NotificationMsg {
        m__m?.takeIf { it.isRedirect("428574d6", 3) }
                ?.let { return it.invocationDispatch("428574d6", 3, this, l10nKey) as NotificationMsg }
        // An exact purchase-tips key wins over every fragment below, and the message then carries
        // item_type set to the enum constant's name in a JSON string. For example,
        // "notification_dialog_buy_crystal_tips" gives {"item_type":"ITEM_TYPE_CRYSTAL"}.
        goodsItemTypeForKey(l10nKey)?.let { itemType ->
            return NotificationMsg(
                "Cloud Coin", 1, 300L, 0L, 0L, 13,
                JSONObject()
                        .put("item_type", itemType.name)
                        .toString(),
                false,
            )
        }
        // Matching uses contains, so keys with extra prefixes or suffixes still hit, and the first
        // matching branch wins. Reordering can change the result for a key that holds two
        // fragments. "gifted_msg_trial_play_card_title" does not contain
        // "gifted_msg_play_card_title", so it reaches the trial branch.
        return when {
            l10nKey.contains("gifted_msg_free_time_title") -> NotificationMsg(
                "Free Time", 2, 60L, 0L, 0L, 13, "", false,
            )

            l10nKey.contains("gifted_msg_play_card_title") -> NotificationMsg(
                "Play Card", 4, 30L, 0L, 0L, 13, "", false,
            )

            l10nKey.contains("gifted_msg_trial_play_card_title") -> NotificationMsg(
                "Trial Play Card", 6, 30L, 0L, 0L, 13, "", false,
            )

            l10nKey.contains("gifted_partial_over_msg_play_card") -> NotificationMsg(
                "Play Card", 4, 20L, 0L, 10L, 13, "", false,
            )

            l10nKey.contains("gifted_partial_over_msg_cloud_coin") -> NotificationMsg(
                "Cloud Coin", 1, 200L, 0L, 100L, 13, "", false,
            )

            l10nKey.contains("gifted_partial_over_msg_freetime") -> NotificationMsg(
                "Free Time", 2, 40L, 0L, 20L, 13, "", false,
            )

            l10nKey.contains("over_msg_cloud_coin_all_over") -> NotificationMsg(
                "Cloud Coin", 1, 0L, 300L, 0L, 13, "", false,
            )

            l10nKey.contains("over_msg_cloud_coin_partial_over") -> NotificationMsg(
                "Cloud Coin", 1, 200L, 100L, 0L, 13, "", false,
            )

            l10nKey.contains("over_msg_free_time_all_over") -> NotificationMsg(
                "Free Time", 2, 0L, 60L, 0L, 13, "", false,
            )

            l10nKey.contains("over_msg_free_time_partial_over") -> NotificationMsg(
                "Free Time", 2, 40L, 20L, 0L, 13, "", false,
            )

            l10nKey.contains("over_msg_play_card_all_over") -> NotificationMsg(
                "Play Card", 4, 0L, 30L, 0L, 13, "", false,
            )

            l10nKey.contains("over_msg_play_card_partial_over") -> NotificationMsg(
                "Play Card", 4, 20L, 10L, 0L, 13, "", false,
            )

            // Every count is 0L here. Unmatched keys, including "", fall to the else branch, which
            // has the same numbers as the purchase-tips message but an empty JSON string.
            l10nKey.contains("zero_gift") -> NotificationMsg(
                "Cloud Coin", 1, 0L, 0L, 0L, 13, "", false,
            )

            else -> NotificationMsg(
                "Cloud Coin", 1, 300L, 0L, 0L, 13, "", false,
            )
        }
    }

    private fun goodsItemTypeForKey(l10nKey: String): GoodItemType? {
        m__m?.takeIf { it.isRedirect("428574d6", 4) }
                ?.let { return it.invocationDispatch("428574d6", 4, this, l10nKey) as GoodItemType? }
        // Uses exact equality, unlike mockMsgForKey's fragment matching. It returns null for any
        // other key, which sends mockMsgForKey on to that fragment matching.
        return when (l10nKey) {
            "notification_dialog_buy_avatar_supply_pack_tips" -> GoodItemType.ITEM_TYPE_AVATAR_SUPPLY_PACK
            "notification_dialog_buy_discount_pack_tips" -> GoodItemType.ITEM_TYPE_DISCOUNT_PACK
            "notification_dialog_buy_gacha_pack_tips" -> GoodItemType.ITEM_TYPE_GACHA_PACK
            "notification_dialog_buy_large_bp_tips" -> GoodItemType.ITEM_TYPE_LARGE_BP
            "notification_dialog_buy_month_card_tips" -> GoodItemType.ITEM_TYPE_MONTH_CARD
            "notification_dialog_buy_small_bp_tips" -> GoodItemType.ITEM_TYPE_SMALL_BP
            "notification_dialog_buy_upgrade_bp_tips" -> GoodItemType.ITEM_TYPE_UPGRADE_BP
            "notification_dialog_buy_crystal_tips" -> GoodItemType.ITEM_TYPE_CRYSTAL
            "notification_dialog_buy_ugc_crystal_tips" -> GoodItemType.ITEM_TYPE_UGC_CRYSTAL
            "notification_dialog_buy_ugc_large_bp_tips" -> GoodItemType.ITEM_TYPE_UGC_LARGE_BP
            "notification_dialog_buy_ugc_small_bp_tips" -> GoodItemType.ITEM_TYPE_UGC_SMALL_BP
            "notification_dialog_buy_ugc_upgrade_bp_tips" -> GoodItemType.ITEM_TYPE_UGC_UPGRADE_BP
            else -> null
        }
    }

    companion object {
        // 热修复运行时的重定向入口
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
