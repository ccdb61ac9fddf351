package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

/**
 * 悬浮球帧率列表
 */
@Keep
data class FloatFpsRecyclerViewBean(
        val fps: Int,
        var selected: Boolean = false
)
