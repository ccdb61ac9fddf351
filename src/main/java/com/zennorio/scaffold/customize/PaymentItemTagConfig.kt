/*
 * Holds left and right label padding as Int values, unchecked, so negatives pass.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class PaymentItemTagConfig(
    val labelPaddingLeft: Int,
    val labelPaddingRight: Int
)
