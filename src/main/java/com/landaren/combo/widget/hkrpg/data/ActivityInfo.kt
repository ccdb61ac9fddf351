package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * info in activityCalendarV2
 * @param title activity title
 * @param progress activity progress
 * @param countDown activity countdown
 */
@Keep
data class ActivityInfo(
    @SerializedName("panel_id")
    val panelId: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("dark_icon")
    val darkIcon: String = "",
    @SerializedName("title")
    val title: List<StringSnap> = listOf(),
    @SerializedName("progress")
    val progress: List<StringSnap> = listOf(),
    @SerializedName("count_down")
    val countDown: List<StringSnap> = listOf()
)
