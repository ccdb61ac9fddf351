/*
 * Holds one recharge-click tracking record; coin, count, tier and goods fields stay null unless
 * given.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

@Keep
data class TrackPlayerRechargeClick(
        val click_event_id: Int, val type: Int, val coin_id: Int? = null, val num: Long? = null,
        val price_tier: String? = null, val goods_id: String? = null
) : TrackGameNodeWithProvider()
