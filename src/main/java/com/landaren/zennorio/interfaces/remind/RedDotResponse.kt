/*
 * Holds the list of red-dot items from a response; @Keep stops shrinking from removing it.
 */
package com.landaren.zennorio.interfaces.remind

import androidx.annotation.Keep

@Keep
data class RedDotResponse(
    val infos: List<RedDotItem>
)
