/*
 * Describes a background image by md5, size and url, plus blur_url and blur_md5 variants mapped
 * through @SerializedName.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BgImage(
    val md5: String,
    val size: Long,
    val url: String,
    @SerializedName("blur_url")
    val blurUrl: String = "",
    @SerializedName("blur_md5")
    val blurMd5: String = ""
)
