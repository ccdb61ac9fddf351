/*
 * Holds one parsed widget record: stamina and its recovery time, reserve stamina, rogue and train
 * scores with their maxima, expedition counts and list, sign-in state, weekly tournament progress
 * and an activity calendar. Gson fills it by reflection, mapping each JSON key to a property
 * through SerializedName.
 */
package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also emits a no-argument constructor, so Gson keeps
 * these defaults for keys missing from the JSON: zero, false, or empty text or list, except true
 * for rogueTournWeeklyUnlocked. Keep stops code shrinking from removing or renaming members Gson
 * reads.
 */
@Keep
data class StarRailRecordWidgetData(
    @SerializedName(value = "accepted_expedition_num") val acceptedExpeditionNum: Int = 0,
    @SerializedName(value = "current_rogue_score") val currentRogueScore: Int = 0,
    @SerializedName(value = "current_stamina") val currentStamina: Int = 0,
    @SerializedName(value = "current_train_score") val currentTrainScore: Int = 0,
    @SerializedName(value = "home_url") val homeUrl: String = "",
    @SerializedName(value = "note_url") val noteUrl: String = "",
    @SerializedName(value = "max_rogue_score") val maxRogueScore: Int = 0,
    @SerializedName(value = "max_stamina") val maxStamina: Int = 0,
    @SerializedName(value = "max_train_score") val maxTrainScore: Int = 0,
    @SerializedName(value = "stamina_recover_time") val staminaRecoverTime: Int = 0,
    @SerializedName(value = "total_expedition_num") val totalExpeditionNum: Int = 0,
    @SerializedName(value = "has_signed") val hasSigned: Boolean = false,
    @SerializedName(value = "sign_url") val signUrl: String = "",
    val expeditions: List<StarRailExpedition> = emptyList(),
    @SerializedName(value = "current_reserve_stamina") val currentBackupStamina: Int = 0,
    @SerializedName(value = "is_reserve_stamina_full") val isBackupStaminaFull: Boolean = false,
    @SerializedName(value = "rogue_tourn_weekly_unlocked") val rogueTournWeeklyUnlocked: Boolean = true,
    @SerializedName(value = "rogue_tourn_weekly_max") val rogueTournWeeklyMax: Int = 0,
    @SerializedName(value = "rogue_tourn_weekly_cur") val rogueTournWeeklyCur: Int = 0,
    @SerializedName(value = "activity_calendar_v2") val activityCalendarV2: ActivityCalendarV2 = ActivityCalendarV2(),
)
