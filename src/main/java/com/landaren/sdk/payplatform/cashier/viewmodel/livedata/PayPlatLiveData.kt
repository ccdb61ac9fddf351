/*
 * Flattens one pay channel into display fields such as recommendation, marketing text, icon and
 * names, and keeps the source PayPlat, which may be null.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel.livedata

import com.landaren.sdk.payplatform.cashier.entry.ChannelPromotion
import com.landaren.sdk.payplatform.cashier.entry.PayPlat

/**
 * The description defaults to empty, fold to false and promotion to null, so callers may omit
 * them.
 */
data class PayPlatLiveData(
    val isRecommend: Boolean,
    val marketWord: String,
    val isMarketMessageShowing: Boolean,
    val marketId: String,
    val payPlat: String,
    val patTypeIconUrl: String,
    val payTypeShowingName: String,
    val payTypeChannelName: String,
    val originData: PayPlat?,
    val desc: String = "",
    val fold: Boolean = false,
    val channelPromotion: ChannelPromotion? = null
)
