/*
 * Gson-mapped ban details where end_time and display_reason use snake_case keys, while reason and
 * title match their field names.
 */
package com.landaren.zennorio.interfaces.blacklist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ForbiddenInfo(
    @SerializedName("end_time")
    val endTime: Long = 0,
    val reason: String = "",
    val title: String = "",
    @SerializedName("display_reason")
    val displayReason: Int = 0,
)
