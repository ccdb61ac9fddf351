/*
 * Holds one announcement parsed from JSON, with @SerializedName mapping end_time and font_style to
 * camelCase properties; fontStyle may be null.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnnouncementInfo(
    val icon: String,
    val words: String,
    val id: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("font_style")
    val fontStyle: Int?
)
