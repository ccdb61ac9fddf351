/*
 * Holds one notification entry as a Gson-deserialized data class and turns its numeric codes into
 * localized display text. Each text comes from MultiLanguageManager keys picked by type or
 * funcType, with num passed in as the value. overGiftedMsg and overMsg return an empty string
 * unless their counter is positive. parseRefundExt reads funcExt as a JSON list of further
 * entries. parseRefundMsg splits msg into plain text and the inner text of an anchor tag using the
 * shared static pattern.
 */
package com.landaren.zennorio.interfaces

import account.WalletDataCenter
import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.getFreeTimeText
import com.landaren.zennorio.commonlib.utils.gson
import app.context.fromHtmlString
import app.language2.MultiLanguageManager
import java.util.regex.Pattern

@Keep
data class NotificationMsg(
        val msg: String,
        val type: Int,
        val num: Long,
        @SerializedName("over_num") val overNum: Long,
        @SerializedName("over_gifted") val overGifted: Long,
        @SerializedName("func_type") val funcType: Int,
        @SerializedName("func_ext") val funcExt: String,
        @SerializedName("is_converted") val isConverted: Boolean
) {
    companion object {
        /**
         * matches() must cover the whole msg, so msg has to end with "</a>". The greedy prefix
         * makes group 1 start at the last "<a>". Example: "Refunded <a>Details</a>" gives group 1
         * "<a>Details</a>" and group 2 "Details".
         */
        @JvmField
        val pRefundLink: Pattern = Pattern.compile(".*(<a>(.*)<\\/a>)")
    }

    /**
     * Returns "" when overGifted is zero or negative, or when type has no template. Otherwise num
     * is formatted into the template for that type.
     */
    fun overGiftedMsg(): CharSequence {
        if (overGifted <= 0) {
            return ""
        }
        return when (type) {
            1 -> MultiLanguageManager.formatText("gifted_partial_over_msg_cloud_coin", num)
            2 -> MultiLanguageManager.formatText("gifted_partial_over_msg_freetime", num)
            4 -> MultiLanguageManager.formatText("gifted_partial_over_msg_play_card", num)
            else -> ""
        }
    }

    fun overMsg(context: Context, theme: Int): CharSequence {
        if (overNum <= 0) {
            return ""
        }
        // When num is zero, a fixed text with no amount is used. Otherwise the remaining num is
        // formatted into the partial text.
        val isAllOver = num == 0L
        return when (type) {
            1 -> if (isAllOver) {
                MultiLanguageManager.getText("over_msg_cloud_coin_all_over")
            } else {
                // Integer division drops the remainder, so num 250 with maxFreeCount 100 gives
                // total 2.
                val total = num / WalletDataCenter.maxFreeCount
                // The inner template gets a colour hex and theme pair before each value, then the
                // raw num. The outer template adds the coin name, and fromHtmlString renders the
                // result as styled text.
                fromHtmlString(MultiLanguageManager.formatText(
                        "over_msg_cloud_coin_duration_partial_over",
                        LanguageUtils.getGameCoinName(),
                        MultiLanguageManager.formatText(
                                "format_coin_amount_duration_full",
                                colorToHex(ContextCompat.getColor(context, R.color.text_home_notice_present)),
                                theme,
                                total,
                                colorToHex(ContextCompat.getColor(context, R.color.text_home_notice_present)),
                                theme,
                                colorToHex(ContextCompat.getColor(context, R.color.white_alpha_80)),
                                theme,
                                num
                        )
                ))
            }
            2 -> if (isAllOver) {
                MultiLanguageManager.getText("over_msg_free_time_all_over")
            } else {
                fromHtmlString(MultiLanguageManager.formatText("over_msg_free_time_partial_over", getFreeTimeText(num, context, theme)))
            }
            4 -> if (isAllOver) {
                MultiLanguageManager.getText("over_msg_play_card_all_over")
            } else {
                MultiLanguageManager.formatText("over_msg_play_card_partial_over", num)
            }
            else -> ""
        }
    }

    /**
     * funcType 9 or 13 returns msg unchanged. Any other funcType builds a key from its number and
     * passes msg as the argument, falling back to the text for reward_title_2 when msg is empty.
     */
    fun funcMsg(): String {
        return when (funcType) {
            9, 13 -> msg
            else -> MultiLanguageManager.getText("reward_title_$funcType", msg.takeIf { it.isNotEmpty() }
                    ?: MultiLanguageManager.getText("reward_title_2"))
        }
    }

    /**
     * Type 1 returns (null, this). Any other type returns this first, paired with the first type-1
     * entry in funcExt. Malformed funcExt yields (this, null).
     */
    fun parseRefundExt(): Pair<NotificationMsg?, NotificationMsg?> {
        if (type == 1) {
            return Pair(null, this)
        }
        return try {
            // funcExt holds a JSON list of further notification entries
            val rv = gson.fromJson<List<NotificationMsg>>(funcExt, object : TypeToken<List<NotificationMsg>>() {}.type)
            val freeTime = rv.find { it.type == 1 }
            Pair(this, freeTime)
        } catch (e: Exception) {
            Pair(this, null)
        }
    }

    /**
     * Returns null for non-refund entries or an empty msg. funcType 12 returns a fixed reason with
     * an empty link text.
     */
    fun parseRefundMsg(): Pair<String, String>? {
        if (!isRefund) {
            return null
        }
        if (funcType == 12) {
            return Pair(MultiLanguageManager.getText("refund_reason_type_12"), "")
        }
        if (msg.isNullOrEmpty()) {
            return null
        }
        val matcher = pRefundLink.matcher(msg)
        if (matcher.matches()) {
            // The replacement is case-sensitive and removes every copy of the tag. The example
            // above gives ("Refunded ", "Details").
            return Pair(msg.replace(matcher.group(1) ?: "", "", false), matcher.group(2) ?: "")
        }
        return Pair(msg, "")
    }

    /**
     * Matches overMsg's all-over branch, which is only reached when overNum is positive.
     */
    val isAllOver
        get() = overNum > 0 && num == 0L
    val isRefund
        get() = funcType == 7 || funcType == 12
    val isSupport
        get() = type == 1 || type == 2 || type == 4 || type == 5 || type == 6
    val isTrialPlayCard
        get() = type == 5 || type == 6
    val trialPlayCardDesMsg
        get() = if (isTrialPlayCard) MultiLanguageManager.getText("notification_transfer_trial_playcard_when_have_playcard_text") else MultiLanguageManager.getText("notification_transfer_trial_playcard_without_playcard_text")
    val isGiftReward
            get() = funcType == 13
}
