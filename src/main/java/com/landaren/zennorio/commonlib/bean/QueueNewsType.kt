package com.landaren.zennorio.commonlib.bean

/** Where a news list is shown; its ordinal is the type the news API is asked for. */
enum class QueueNewsType {
    QUEUE_NEWS,
    HOME_PAGE_NEWS,
    FLOAT_VIEW,
    STORE_PAGE
}
