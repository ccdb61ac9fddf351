/*
 * Groups animation settings for a payment view: one tab button duration and six lists of animation
 * items, one per view section.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

/**
 * Only the duration has a default, 0f; every list is nullable and must be passed, even as null.
 */
@Keep
data class PaymentViewAnimationConfig(
    val tabButtonAnimationDuration: Float = 0f,
    val textPurchaseEventsMainTitle: List<PaymentViewAnimationItem>?,
    val textPurchaseEventsSubTitle: List<PaymentViewAnimationItem>?,
    val portraitView: List<PaymentViewAnimationItem>?,
    val gameGoodsListView: List<PaymentViewAnimationItem>?,
    val appGoodsTitle: List<PaymentViewAnimationItem>?,
    val appGoodsView: List<PaymentViewAnimationItem>?
)
