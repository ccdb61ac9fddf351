/*
 * Gives a tip's configuration a single required, non-null Background and nothing else.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class TipConfig(val background: Background)
