/*
 * Holds one bitrate entry: an id, a name, a nullable name_i18n, and bottom and top values.
 */
package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

@Keep
data class BitrateItem(
    val id: Long,
    val name: String,
    val name_i18n: String?,
    val bottom: Int,
    val top: Int,
)
