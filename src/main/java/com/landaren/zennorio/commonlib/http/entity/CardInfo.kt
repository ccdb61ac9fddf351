/*
 * CardInfo holds a play card's status as parsed from JSON, and turns its remaining time into
 * short, colored, localized text for different screens. Every display method multiplies
 * remainingSeconds by 1000 and returns an empty string when the result is zero or negative.
 * Otherwise it picks a minute, hour or day-and-hour template by comparing the remaining time with
 * one hour and one day. It then fills that template through MultiLanguageManager with a hex color
 * from a color resource. The class has no mutable state, so every call depends only on the parsed
 * fields and the Context passed in.
 */
package com.landaren.zennorio.commonlib.http.entity

import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.utils.colorToHex
import java.util.concurrent.TimeUnit
import app.language2.MultiLanguageManager
import resources.R

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and a
 * JSON key that is absent keeps its zero or empty default.
 */
@Keep
data class CardInfo(
    @SerializedName("expire")
    @Expose
    val expire: Long = 0,
    @SerializedName("remaining_sec")
    @Expose
    val remainingSeconds: Long = 0,
    @SerializedName("msg")
    @Expose
    val msg: String = "",
    @SerializedName("short_msg")
    @Expose
    val shortMsg: String = "",
    @SerializedName("play_card_limit")
    @Expose
    val playCardLimit: Int = 0,
    @SerializedName("play_card_tag")
    @Expose
    val playCardTag: String = "",
) {
    /**
     * 首页剩余天数
     */
    fun homeCardRemind(context: Context, textSize: Int = 18): String {
        // A non-positive result returns an empty string, so callers get an empty string once the
        // card has run out.
        val remaining = remainingSeconds * 1000
        if (remaining <= 0) {
            return ""
        }
        val color = ContextCompat.getColor(context, R.color.text_home_privilege_days)
        return if (remaining < java.util.concurrent.TimeUnit.HOURS.toMillis(1)) {
            // Under 60 seconds is raised to one full minute, so 30 seconds shows as 1 minute.
            // Otherwise toMinutes truncates, so 59 minutes 59 seconds shows as 59.
            val time = if (remainingSeconds < 60) {//不足一分钟时按一分钟显示
                java.util.concurrent.TimeUnit.MINUTES.toMillis(1)
            } else {
                remaining
            }
            MultiLanguageManager.format(
                "home_page_v2_playcard_remain_min",
                colorToHex(color),
                textSize,
                java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(time)
            )
        } else if (remaining < java.util.concurrent.TimeUnit.DAYS.toMillis(1)) {
            // Hours are truncated here, so 23 hours 59 minutes shows as 23.
            MultiLanguageManager.format(
                "home_page_v2_playcard_remain_hour",
                colorToHex(color),
                textSize,
                java.util.concurrent.TimeUnit.MILLISECONDS.toHours(remaining)
            )
        } else {
            // This template takes color and size twice, once for the day count and once for the
            // leftover hours. For example, 90000 seconds is 1 day, and the remainder modulo
            // 86400000 ms (3600000 ms) is 1 hour.
            MultiLanguageManager.format(
                "home_page_v2_playcard_remain_day_hour",
                colorToHex(color),
                textSize,
                java.util.concurrent.TimeUnit.MILLISECONDS.toDays(remaining),
                colorToHex(color),
                textSize,
                java.util.concurrent.TimeUnit.MILLISECONDS.toHours(remaining % 86400000)
            )
        }
    }

    fun below30(): Boolean {
        // Integer division floors the day count, so 30 days 23 hours still counts as 30 and
        // returns true.
        val remainingDays =
            remainingSeconds * 1000 / TimeUnit.DAYS.toMillis(1)
        return remainingSeconds > 0 && remainingDays <= 30
    }

    fun cardAlmostDisable(): Boolean {
        //剩余天数
        val remainingDays =
            remainingSeconds * 1000 / TimeUnit.DAYS.toMillis(1)
        // The floor means anything under 4 full days passes, and the remainingSeconds > 0 check
        // excludes expired cards.
        return remainingSeconds > 0 && remainingDays <= 3
    }

    fun floatPlayCardRemind(context: Context): String {
        val remaining = remainingSeconds * 1000
        if (remaining <= 0) {
            return ""
        }
        // This variant uses a fixed text size and the brand color, with the same thresholds and
        // rounding as homeCardRemind.
        val textSize = 12
        val color = ContextCompat.getColor(context, R.color.text_brand_1)
        return if (remaining < TimeUnit.HOURS.toMillis(1)) {
            val time = if (remainingSeconds < 60) {//不足一分钟时按一分钟显示
                TimeUnit.MINUTES.toMillis(1)
            } else {
                remaining
            }
            MultiLanguageManager.format(
                "game_page_playcard_remain_min",
                colorToHex(color),
                textSize,
                TimeUnit.MILLISECONDS.toMinutes(time)
            )
        } else if (remaining < TimeUnit.DAYS.toMillis(1)) {
            MultiLanguageManager.format(
                "game_page_playcard_remain_hour",
                colorToHex(color),
                textSize,
                TimeUnit.MILLISECONDS.toHours(remaining)
            )
        } else {
            MultiLanguageManager.format(
                "game_page_playcard_remain_day_hour",
                colorToHex(color),
                textSize,
                TimeUnit.MILLISECONDS.toDays(remaining),
                colorToHex(color),
                textSize,
                TimeUnit.MILLISECONDS.toHours(remaining % 86400000)
            )
        }
    }

    /**
     * The thresholds and rounding match floatPlayCardRemind, but these templates receive only the
     * color and the numbers, with no text size.
     */
    fun floatPlayCardRemindV2(context: Context): String {
        val remaining = remainingSeconds * 1000
        if (remaining <= 0) {
            return ""
        }
        val color = ContextCompat.getColor(context, R.color.text_brand_1)
        return if (remaining < TimeUnit.HOURS.toMillis(1)) {
            val time = if (remainingSeconds < 60) {//不足一分钟时按一分钟显示
                TimeUnit.MINUTES.toMillis(1)
            } else {
                remaining
            }
            MultiLanguageManager.format(
                "floatview_playcard_remain_min",
                colorToHex(color),
                TimeUnit.MILLISECONDS.toMinutes(time)
            )
        } else if (remaining < TimeUnit.DAYS.toMillis(1)) {
            MultiLanguageManager.format(
                "floatview_playcard_remain_hour",
                colorToHex(color),
                TimeUnit.MILLISECONDS.toHours(remaining)
            )
        } else {
            MultiLanguageManager.format(
                "floatview_playcard_remain_day_and_hour",
                colorToHex(color),
                TimeUnit.MILLISECONDS.toDays(remaining),
                colorToHex(color),
                TimeUnit.MILLISECONDS.toHours(remaining % 86400000)
            )
        }
    }

    /**
     * 是否游玩卡试用
     */
    fun isTrialPlayCard(): Boolean {
        // Only these two exact tag strings count as a trial, so the empty default tag returns
        // false.
        return playCardTag == "PLAYCARD_TRIAL_RETURN" || playCardTag == "PLAYCARD_TRIAL_NEW"
    }

    /**
     * 支付游戏页面的会员内容
     */
    fun payPlayCardRemind(context: Context): String {
        val remaining = remainingSeconds * 1000
        if (remaining <= 0) {
            return ""
        }
        // This variant uses the white color resource and adds a trial label when isTrialPlayCard
        // is true.
        val color = ContextCompat.getColor(context, R.color.white_alpha_100)
        // The prefix is built once and then prepended to whichever of the three branches is
        // chosen, so a non-trial card gets only the formatted time.
        val prefix =
            if (isTrialPlayCard()) MultiLanguageManager.getString("zennorio_trial_play_card_in_trying") + ": " else ""
        return if (remaining < java.util.concurrent.TimeUnit.HOURS.toMillis(1)) {
            val time = if (remainingSeconds < 60) {//不足一分钟时按一分钟显示
                java.util.concurrent.TimeUnit.MINUTES.toMillis(1)
            } else {
                remaining
            }
            prefix + MultiLanguageManager.format(
                "goods_page_playcard_remain_min",
                colorToHex(color),
                java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(time)
            )
        } else if (remaining < java.util.concurrent.TimeUnit.DAYS.toMillis(1)) {
            prefix + MultiLanguageManager.format(
                "goods_page_playcard_remain_hour",
                colorToHex(color),
                java.util.concurrent.TimeUnit.MILLISECONDS.toHours(remaining)
            )
        } else {
            // Leftover hours come from the remainder modulo one day, as in the other day-and-hour
            // branches.
            prefix + MultiLanguageManager.format(
                "goods_page_playcard_remain_day_hour",
                colorToHex(color),
                java.util.concurrent.TimeUnit.MILLISECONDS.toDays(remaining),
                colorToHex(color),
                java.util.concurrent.TimeUnit.MILLISECONDS.toHours(remaining % 86400000)
            )
        }
    }
}
