package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

/**
 * 排队分支切换的请求体
 */
@Keep
data class PreQueueSwitchRequestBody(
    val biz_key: String,
    val ticket: String,
    val action: Int
)
