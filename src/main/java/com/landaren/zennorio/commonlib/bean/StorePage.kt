/*
 * Holds image URLs and a button color string for a store page, each defaulting to empty.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep

@Keep
data class StorePage(
    val character_url: String = "",
    val character_background_url: String = "",
    val cloud_item_title_url: String = "",
    val game_item_title_url: String = "",
    val button_color: String = "",
)
