package com.landaren.zennorio.interfaces.pay.http.entity

/** The badges of the cloud goods (GoodItemTag.cloudTag): the time-limited and the festival badge. */
enum class CloudGoodTag {
    COMMON_TAG,
    SPRING_FES_TAG
}
