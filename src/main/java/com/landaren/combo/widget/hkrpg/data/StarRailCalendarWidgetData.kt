/*
 * Gson-mapped model for a Star Rail calendar widget payload. The root holds lists of activities
 * and challenges plus rogue, base, extra and calendar sections, and each section defaults to an
 * empty instance. Two enums classify status. ChallengeStatus is derived from the raw status string
 * of a Challenge, while ActivityStatus is deserialized straight into Act.actStatus. Every type
 * carries a static, nullable RuntimeDirector field, and only the enum methods consult it: a
 * non-null director that redirects a given index replaces the method's own result.
 */
package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import util.EmptyArgs

@Keep
data class StarRailCalendarWidgetData (
    @SerializedName("activities")
    val activities: List<Act> = emptyList(),
    @SerializedName("challenges")
    val challenges: List<Challenge> = emptyList(),
    @SerializedName("rogue_info")
    val rogueInfo: RogueInfo = RogueInfo(),
    @SerializedName("base_info")
    val baseInfo: BaseInfo = BaseInfo(),
    @SerializedName("extra_info")
    val extraInfo: ExtraInfo = ExtraInfo(),
    @SerializedName("activity_calendar_v2")
    val activityCalendarV2: ActivityCalendarV2 = ActivityCalendarV2()
) {
    companion object {
        /**
         * Static and mutable, null unless assigned. No member of this class reads it, unlike the
         * enum companions below, where a non-null value can take over a method's result.
         */
        @JvmField
        var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
    }

    /**
     * Time window shared by Challenge and Act. Start and end come both as numeric timestamps and
     * as preformatted strings, and now arrives beside them as a Long; every value defaults to 0 or
     * an empty string.
     */
    data class TimeInfo (
        @SerializedName("start_ts")
        val startTs: Int = 0,
        @SerializedName("end_ts")
        val endTs: Long = 0,
        @SerializedName("start_time")
        val startTime: String = "",
        @SerializedName("end_time")
        val endTime: String = "",
        @SerializedName("now")
        val now: Long = 0L
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Player counters that pair a current value with a maximum, such as currentStamina against
     * maxStamina and currentTrainScore against maxTrainScore. Every count defaults to 0 and the
     * reserve flag to false.
     */
    data class BaseInfo (
        @SerializedName("current_stamina")
        val currentStamina: Int = 0,
        @SerializedName("max_stamina")
        val maxStamina: Int = 0,
        @SerializedName("stamina_recover_time")
        val staminaRecoverTime: Int = 0,
        @SerializedName("current_reserve_stamina")
        val currentReserveStamina: Int = 0,
        @SerializedName("is_reserve_stamina_full")
        val isReserveStaminaFull: Boolean = false,
        @SerializedName("current_train_score")
        val currentTrainScore: Int = 0,
        @SerializedName("max_train_score")
        val maxTrainScore: Int = 0
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Each constant carries the exact string used by the status field of Challenge. fromStatus
     * matches by case-sensitive string equality, so these strings must stay exactly as they are.
     */
    enum class ChallengeStatus(val status: String) {
        ChallengeStatusDefault("challengeStatusDefault"),   //默认（未设置等）
        ChallengeStatusUnopened("challengeStatusUnopened"),
        ChallengeStatusInProgress("challengeStatusInProgress"),
        ChallengeStatusFinish("challengeStatusFinish");

        /**
         * Reads this enum's own companion hook at index 1, while fromStatus uses index 0, so the
         * two never collide. Without a redirect, only ChallengeStatusUnopened yields false;
         * Default, InProgress and Finish all yield true, so an unrecognised status counts as
         * processing.
         */
        fun isProcessing(): Boolean {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as Boolean
            } else {
                this != ChallengeStatusUnopened
            }
        }

        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null

            /**
             * Scans the four constants linearly by their status string and falls back to
             * ChallengeStatusDefault instead of throwing. For example, "challengeStatusFinish"
             * gives ChallengeStatusFinish, while "finish" gives ChallengeStatusDefault.
             */
            fun fromStatus(status: String): ChallengeStatus {
                val runtimeDirector = m__m
                return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    // A redirected call passes the status string as its single argument and casts
                    // the reply to ChallengeStatus, so the hook must return a constant of this
                    // enum or the cast throws.
                    runtimeDirector.invocationDispatch(0, this, arrayOf<Any>(status)) as ChallengeStatus
                } else {
                    values().find { it.status == status }
                            ?: ChallengeStatusDefault
                }
            }
        }
    }

    /**
     * One challenge entry. Its status stays a raw string and becomes a ChallengeStatus only
     * through fromStatus, while progress is a current and total pair, both defaulting to 0.
     */
    data class Challenge (
        @SerializedName("group_id")
        val groupId: Int = 0,
        @SerializedName("name_mi18n")
        val nameMi18n: String = "",
        @SerializedName("challenge_type")
        val challengeType: String = "",
        @SerializedName("total_progress")
        val totalProgress: Int = 0,
        @SerializedName("current_progress")
        val currentProgress: Int = 0,
        @SerializedName("status")
        val status: String = "",
        @SerializedName("time_info")
        val timeInfo: TimeInfo = TimeInfo(),
        @SerializedName("reward_list")
        val rewardList: List<RewardItem> = emptyList(),
        @SerializedName("special_reward")
        val specialReward: SpecialReward = SpecialReward(),
        @SerializedName("show_text")
        val showText: String = ""
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Unlike ChallengeStatus, these constants carry no string, so the JSON act_status value must
     * equal a constant name exactly for Gson to map it into Act.actStatus.
     */
    enum class ActivityStatus {
        SignStatusUnopened, // 签到类
        SignStatusUnSignedToday,
        SignStatusSignedToday,
        SignStatusFinish,
        SignStatusUnclaimed,
        DoubleRewardActStatusUnopened, // 双倍奖励
        DoubleRewardActStatusProgress,
        DoubleRewardActStatusFinish,
        OtherActStatusUnopened, // 其他
        OtherActStatusUnFinish,
        OtherActStatusFinish;


        /**
         * Three constants end in Unopened, one per group marked above, and those return false. The
         * other eight return true, so SignStatusUnclaimed and OtherActStatusFinish, for example,
         * count as processing. A hook redirecting index 0 of this enum's companion replaces the
         * answer.
         */
        fun isProcessing(): Boolean {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as Boolean
            } else {
                !(this == SignStatusUnopened || this == DoubleRewardActStatusUnopened || this == OtherActStatusUnopened)
            }
        }

        /**
         * This hook is separate from the field in ChallengeStatus, so each enum is redirected on
         * its own.
         */
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Activity entry whose status is already typed as ActivityStatus. It defaults to
     * OtherActStatusUnopened, which isProcessing reports as not processing. The progress, drop,
     * count and sortWeight fields are plain integers that default to 0.
     */
    data class Act (
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("version")
        val version: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("act_type")
        val actType: String = "",
        @SerializedName("act_status")
        val actStatus: ActivityStatus = ActivityStatus.OtherActStatusUnopened,
        @SerializedName("reward_list")
        val rewardList: List<RewardItem> = emptyList(),
        @SerializedName("total_progress")
        val totalProgress: Int = 0,
        @SerializedName("current_progress")
        val currentProgress: Int = 0,
        @SerializedName("time_info")
        val timeInfo: TimeInfo = TimeInfo(),
        @SerializedName("panel_id")
        val panelId: Int = 0,
        @SerializedName("panel_desc")
        val panelDesc: String = "",
        @SerializedName("strategy")
        val strategy: String = "",
        @SerializedName("multiple_drop_type")
        val multipleDropType: Int = 0,
        @SerializedName("multiple_drop_type_list")
        val multipleDropTypeList: List<Int> = emptyList(),
        @SerializedName("count_refresh_type")
        val countRefreshType: Int = 0,
        @SerializedName("count_value")
        val countValue: Int = 0,
        @SerializedName("drop_multiple")
        val dropMultiple: Int = 0,
        @SerializedName("is_after_version")
        val isAfterVersion: Boolean = false,
        @SerializedName("sort_weight")
        val sortWeight: Int = 0,
        @SerializedName("special_reward")
        val specialReward: SpecialReward = SpecialReward(),
        @SerializedName("all_finished")
        val allFinished: Boolean = false,
        @SerializedName("show_text")
        val showText: String = ""
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Has the same six keys as SpecialReward but is a distinct type. Challenge and Act each hold a
     * list of these alongside a single SpecialReward.
     */
    data class RewardItem (
        @SerializedName("item_id")
        val itemId: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("wiki_url")
        val wikiUrl: String = "",
        @SerializedName("num")
        val num: Int = 0,
        @SerializedName("rarity")
        val rarity: String = ""
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Matches RewardItem field for field but is held singly rather than in a list. A missing
     * special_reward key yields an instance with itemId 0, num 0 and empty strings.
     */
    data class SpecialReward (
        @SerializedName("item_id")
        val itemId: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("wiki_url")
        val wikiUrl: String = "",
        @SerializedName("num")
        val num: Int = 0,
        @SerializedName("rarity")
        val rarity: String = ""
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Scores arrive as strings rather than numbers, so any arithmetic on currentScore or maxScore
     * needs parsing first. tournUnlocked defaults to false.
     */
    data class RogueInfo (
        @SerializedName("tourn_unlocked")
        val tournUnlocked: Boolean = false,
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("current_score")
        val currentScore: String = "",
        @SerializedName("max_score")
        val maxScore: String = ""
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }

    /**
     * Two link strings, each left empty when its key is missing from the payload.
     */
    data class ExtraInfo (
        @SerializedName("game_record_url")
        val gameRecordUrl: String = "",
        @SerializedName("more_act_url")
        val moreActUrl: String = ""
    ) {
        companion object {
            @JvmField
            var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
        }
    }
}
