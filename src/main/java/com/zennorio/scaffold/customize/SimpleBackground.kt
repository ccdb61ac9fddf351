/*
 * Holds one integer radius for a background; @Keep preserves it through code shrinking.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class SimpleBackground(val radius: Int)
