package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

/**
 * 调度提示：指定的 IP 与地区 ID
 */
@Keep
data class PaasDispatchHint(
    val hint_ip: String,
    val hint_region_id: String
)
