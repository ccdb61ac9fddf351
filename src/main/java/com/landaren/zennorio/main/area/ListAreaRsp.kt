/*
 * Wraps the parsed list of areas; the list is mutable for in-place changes.
 */
package com.landaren.zennorio.main.area

import androidx.annotation.Keep

@Keep
data class ListAreaRsp(
    val areas: MutableList<AreaInfo>
)
