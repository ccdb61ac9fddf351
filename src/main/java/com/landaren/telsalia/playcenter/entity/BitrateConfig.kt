/*
 * Maps bitrate JSON keys onto a default gear, a list of bitrate items and a fluent bottom value.
 */
package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.utils.getGson

@Keep
data class BitrateConfig(
    @SerializedName("default_gear") val defaultGear: Int,
    @SerializedName("list") val bitrateList: List<BitrateItem>,
    @SerializedName("fluent_bottom") val fluentBottom: Int,
) {
    /**
     * Renders the config as JSON using the Gson instance from getGson.
     */
    override fun toString(): String {
        return getGson().toJson(this)
    }
}
