/*
 * Holds an open flag plus main and sub title i18n keys for coin and play-card variants.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson maps each snake_case JSON key onto its renamed property.
 */
@Keep
data class QueueSwitchGuide (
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
