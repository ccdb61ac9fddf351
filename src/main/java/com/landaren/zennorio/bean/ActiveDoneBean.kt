/*
 * Wraps the sends list of ActiveDoneItem entries; @Keep stops shrinking from removing it.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep

@Keep
data class ActiveDoneBean(
    val sends: List<ActiveDoneItem>
)
