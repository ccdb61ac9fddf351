/*
 * Groups four required strings: device_id, mac, ry_app_id and ry_device_type.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep

@Keep
data class DotMessageData(
    val device_id: String,
    val mac: String,
    val ry_app_id: String,
    val ry_device_type: String,
)
