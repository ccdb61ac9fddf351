/*
 * Pairs a reward id with a count; as a data class it compares by value.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

@Keep
data class RewardItem(
    val id: Int,
    val count: Int
)
