/*
 * Holds a Gson-mapped open flag and four i18n title keys, main and sub, for the coin and playcard
 * variants.
 */
package com.landaren.zennorio.bean

import com.google.gson.annotations.SerializedName

/**
 * Without a SerializedName, open is read from the JSON key "open".
 */
data class QueueSwitchGuide(
    val open: Boolean,
    @SerializedName("coin_main_title_i18n_key")
    val coinMainTitleKey: String,
    @SerializedName("coin_sub_title_i18n_key")
    val coinSubTileKey: String,
    @SerializedName("playcard_main_title_i18n_key")
    val passMainTitleKey: String,
    @SerializedName("playcard_sub_title_i18n_key")
    val passSubtitleKey: String
)
