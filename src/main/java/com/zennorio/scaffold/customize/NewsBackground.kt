/*
 * Data holder for one integer radius, kept from shrinking by @Keep.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class NewsBackground(
    val radius: Int
)
