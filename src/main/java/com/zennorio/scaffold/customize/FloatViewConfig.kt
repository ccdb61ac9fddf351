/*
 * Pairs one Background with one ItemConfig as an immutable value.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class FloatViewConfig(
    val background: Background,
    val item: ItemConfig,
)
