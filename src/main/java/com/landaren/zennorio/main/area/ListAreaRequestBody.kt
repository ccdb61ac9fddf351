package com.landaren.zennorio.main.area

import androidx.annotation.Keep

/**
 * The area list request: the game business whose areas are wanted.
 */
@Keep
data class ListAreaRequestBody(
    val biz_key: String
)
