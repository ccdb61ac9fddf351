/*
 * Immutable background style holding a list of radius values, plus a solid and a color string and
 * stroke width and color.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class Background(
    val radius: List<Int>,
    val solid: String,
    val strokeWidth: Int,
    val strokeColor: String,
    val color: String
)
