package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

/**
 * 陀螺仪横向，纵向倾斜角度
 */
@Keep
data class SensorLevel(
    val x: Double,
    val y: Double
)
