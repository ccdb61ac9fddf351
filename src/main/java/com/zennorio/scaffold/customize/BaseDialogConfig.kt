/*
 * Pairs a blur flag with a Background style.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class BaseDialogConfig(
    val blur: Boolean,
    val background: Background
)
