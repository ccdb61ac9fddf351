/*
 * Holds one text segment of a title, with a flag for whether that segment is highlighted.
 */
package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StringSnap(
    @SerializedName("content")
    val content: String = "",
    @SerializedName("is_highlight")
    val isHighlight: Boolean = false,
)
