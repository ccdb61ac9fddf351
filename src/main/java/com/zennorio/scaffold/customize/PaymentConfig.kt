/*
 * Groups two PaymentItemTagConfig values under separate fields, with @Keep preserving the class
 * through shrinking.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class PaymentConfig(
    val cloudpassTag: PaymentItemTagConfig,
    val springFesTag: PaymentItemTagConfig
)
