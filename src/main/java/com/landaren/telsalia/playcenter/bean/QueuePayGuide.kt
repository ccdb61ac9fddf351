/*
 * Holds values Gson reads from JSON. These are an open flag, button and tag texts, and i18n keys
 * for the titles and bubble tips. The open flag is read from the key open_v2, not open.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so that Gson can still find these fields by reflection.
 */
@Keep
data class QueuePayGuide(
    @SerializedName("open_v2")val open: Boolean,
    val button_text: String,
    val button_i18n_key: String,
    val tag_text: String,
    val tag_i18n_key: String,
    @SerializedName("main_title_i18n_key")val titleKey: String,
    @SerializedName("sub_title_i18n_key")val subTitleKey: String,
    @SerializedName("bubble_tips_i18n_key")val bubbleTipsKey: String,
)
