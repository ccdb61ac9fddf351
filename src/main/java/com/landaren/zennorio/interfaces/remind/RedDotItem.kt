/*
 * Gson model of one red-dot entry: its content id, its type, and whether it is displayed.
 */
package com.landaren.zennorio.interfaces.remind

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RedDotItem(
    @SerializedName("content_id")
    val contentId: Int,
    val display: Boolean,
    @SerializedName("red_dot_type")
    val redDotType: Int
)
