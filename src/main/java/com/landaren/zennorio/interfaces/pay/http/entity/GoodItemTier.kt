package com.landaren.zennorio.interfaces.pay.http.entity

/** The price tiers of game goods (GameGoodItem.tier); each has its own card art. */
enum class GoodItemTier {
    Tier_1,
    Tier_5,
    Tier_15,
    Tier_30,
    Tier_50,
    Tier_60
}
