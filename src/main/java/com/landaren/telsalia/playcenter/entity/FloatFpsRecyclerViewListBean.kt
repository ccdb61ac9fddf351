/*
 * Frame-rate options plus a default rate, which the constructor sets to 30 if omitted.
 */
package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

@Keep
data class FloatFpsRecyclerViewListBean(
        val default: Int? = 30,
        val fps_list: List<Int>?
)
