/*
 * Holds the activity calendar that Gson reads from JSON: card pools, activities, extra info
 * strings and sign info, each under a snake_case key.
 */
package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these empty values.
 */
@Keep
data class ActivityCalendarV2(
    @SerializedName("card_pool_list")
    val cardPoolList: List<StarRailCardPool> = emptyList(),
    @SerializedName("activity_list")
    val activityList: List<ActivityInfo> = emptyList(),
    @SerializedName("extra_info_map")
    val extraInfoMap: Map<String, String> = emptyMap(),
    @SerializedName("sign_info")
    val signInfo: SignInfo = SignInfo()
)
