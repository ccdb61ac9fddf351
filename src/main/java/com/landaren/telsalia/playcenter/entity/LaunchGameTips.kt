package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

/**
 * 提示内容及其版本
 */
@Keep
data class LaunchGameTips(
    val version: Long,
    val tips: List<String>
)
