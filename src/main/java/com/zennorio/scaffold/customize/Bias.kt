/*
 * Holds a horizontal and a vertical bias as two Float values.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class Bias(
    val horizontalBias : Float,
    val verticalBias : Float
)
