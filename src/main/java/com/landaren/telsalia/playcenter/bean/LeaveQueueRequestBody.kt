package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

/**
 * 离开排队的请求体; reason tells a normal leave from a leave to recharge.
 */
@Keep
data class LeaveQueueRequestBody(
    val biz_key: String,
    val ticket: String,
    val reason: String = ""
)
