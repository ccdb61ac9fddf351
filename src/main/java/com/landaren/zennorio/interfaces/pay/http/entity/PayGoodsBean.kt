/*
 * Holds lists of PayItemBean and GameGoodItem, a uid and game region, a gift limit with the count
 * already gifted, and a remaining activity time in seconds. It turns the time and gift numbers
 * into display text. getActivityDuration and getGiftLimitProgress read the stored values through
 * their getters and resolve a color from Android resources. They convert that color with
 * colorToHex and pass it with the numbers to MultiLanguageManager.getString under a fixed key.
 * Like every property here, both methods return the dispatched result instead when m__m redirects
 * their index.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import android.content.Context
import androidx.core.content.ContextCompat
import app.language2.MultiLanguageManager
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import resources.R
import java.util.concurrent.TimeUnit

class PayGoodsBean {

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Both lists default to null rather than empty, so callers must check for null before
     * iterating.
     */
    var payItemBeanList: List<PayItemBean>? = null
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 0)) return runtimeDirector.invocationDispatch(
                "46732bae",
                0,
                this,
                *EmptyArgs.EMPTY
            ) as List<PayItemBean>?
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 1)) {
                runtimeDirector.invocationDispatch("46732bae", 1, this, value)
            } else {
                field = value
            }
        }



    /**
     * Indexes 2 and 3 follow the getter-then-setter pattern used by every property in this class,
     * ending at 13 for activityDurationSec.
     */
    var gameGoodsItemListV2: List<GameGoodItem>? = null
        //游戏内
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 2)) return runtimeDirector.invocationDispatch(
                "46732bae",
                2,
                this,
                *EmptyArgs.EMPTY
            ) as List<GameGoodItem>?
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 3)) {
                runtimeDirector.invocationDispatch("46732bae", 3, this, value)
            } else {
                field = value
            }
        }

    var uid: String = ""
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 4)) return runtimeDirector.invocationDispatch(
                "46732bae",
                4,
                this,
                *EmptyArgs.EMPTY
            ) as String
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 5)) {
                runtimeDirector.invocationDispatch("46732bae", 5, this, value)
            } else {
                field = value
            }
        }

    var gameRegion: String = ""
        //游戏Region
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 6)) return runtimeDirector.invocationDispatch(
                "46732bae",
                6,
                this,
                *EmptyArgs.EMPTY
            ) as String
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 7)) {
                runtimeDirector.invocationDispatch("46732bae", 7, this, value)
            } else {
                field = value
            }
        }

    /**
     * 礼物限额
     */
    var giftLimit: Int = 0
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 8)) return runtimeDirector.invocationDispatch(
                "46732bae",
                8,
                this,
                *EmptyArgs.EMPTY
            ) as Int
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 9)) {
                runtimeDirector.invocationDispatch("46732bae", 9, this, value)
            } else {
                field = value
            }
        }

    /**
     * 已赠送礼物数量
     */
    var giftedAmount: Int = 0
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 10)) return runtimeDirector.invocationDispatch(
                "46732bae",
                10,
                this,
                *EmptyArgs.EMPTY
            ) as Int
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 11)) {
                runtimeDirector.invocationDispatch("46732bae", 11, this, value)
            } else {
                field = value
            }
        }

    /**
     * 活动时长
     */
    var activityDurationSec: Long = 0
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 12)) return runtimeDirector.invocationDispatch(
                "46732bae",
                12,
                this,
                *EmptyArgs.EMPTY
            ) as Long
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 13)) {
                runtimeDirector.invocationDispatch("46732bae", 13, this, value)
            } else {
                field = value
            }
        }

    /**
     * 活动时长
     */
    fun getActivityDuration(context: Context, isSelect: Boolean = true): String {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 14)) {
            return runtimeDirector.invocationDispatch(
                "46732bae",
                14,
                this,
                context,
                isSelect
            ) as String
        }
        // Converting seconds to milliseconds lets the duration be compared directly with the
        // TimeUnit values below. Zero or a negative value returns an empty string before any
        // resource lookup.
        val activityDuration = activityDurationSec * 1000
        if (activityDuration <= 0) {
            return ""
        }
        // isSelect defaults to true, so callers that leave it out get the selected color. The
        // default-argument call still runs the redirect check above, because that check sits in
        // this method body.
        val textColor = ContextCompat.getColor(
            context,
            if (isSelect) R.color.text_purchase_tab_time_selected else R.color.text_purchase_tab_time_unselected
        )
        return when {
            // Under one hour, the text shows whole minutes, truncated: 150 s becomes 150000 ms,
            // which gives 2 minutes.
            activityDuration < TimeUnit.HOURS.toMillis(1) -> {//活动剩余一小时以内
                // Anything under 60 seconds is raised to 60000 ms so the text reads 1 minute
                // instead of 0. For example, 30 s shows as 1 minute.
                val modifyDuration = if (activityDurationSec < 60) 60 * 1000L else activityDuration
                MultiLanguageManager.getString(
                    "goods_playcard_general_min",
                    arrayOf(
                        colorToHex(textColor),
                        8,
                        TimeUnit.MILLISECONDS.toMinutes(modifyDuration)
                    )
                )
            }

            // From one hour up to just under a day, only whole hours show: 5400 s becomes 5400000
            // ms, which gives 1 hour, and the remaining 30 minutes are dropped.
            activityDuration < TimeUnit.DAYS.toMillis(1) -> { //活动剩余1天以内
                MultiLanguageManager.getString(
                    "goods_playcard_general_hour",
                    arrayOf(
                        colorToHex(textColor),
                        8,
                        TimeUnit.MILLISECONDS.toHours(activityDuration)
                    )
                )
            }
            else -> { //活动剩余1天以上
                // A day or more splits into whole days and the hours left over. For 90000 s, which
                // is 90000000 ms, toDays gives 1 and (90000000/3600/1000)%24 = 25%24 = 1, so the
                // text shows 1 day and 1 hour.
                val hour = (activityDuration / 3600 / 1000) % 24
                // The color and the constant 8 are passed twice, once in front of each of the two
                // numbers.
                MultiLanguageManager.getString(
                    "goods_playcard_general_day_hour",
                    arrayOf(
                        colorToHex(textColor),
                        8,
                        TimeUnit.MILLISECONDS.toDays(activityDuration),
                        colorToHex(textColor),
                        8,
                        hour
                    )
                )
            }
        }
    }

    /**
     * 礼物数量进度
     */
    fun getGiftLimitProgress(context: Context): String {
        val runtimeDirector = m__m
        // Index 16 belongs to this method, with its own dispatch separate from getActivityDuration
        // at index 14.
        if (runtimeDirector != null && runtimeDirector.isRedirect("46732bae", 16)) {
            return runtimeDirector.invocationDispatch("46732bae", 16, this, context) as String
        }
        // Passes the highlight color, 10, then giftedAmount and giftLimit in that order. Neither
        // number is checked, so a giftLimit of 0 or a giftedAmount above it is formatted as it
        // stands.
        return MultiLanguageManager.getString(
            "goods_game_gifted_label",
            arrayOf(
                colorToHex(ContextCompat.getColor(context, R.color.text_purchase_events_progress_highlight)),
                10,
                giftedAmount,
                giftLimit
            )
        )
    }

}
