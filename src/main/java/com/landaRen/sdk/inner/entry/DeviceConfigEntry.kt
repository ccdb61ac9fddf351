/*
 * Pairs a gameBiz string with its DeviceConfig list, and Gson may leave either of them null.
 */
package com.landaRen.sdk.inner.entry

import com.google.gson.annotations.SerializedName

data class DeviceConfigEntry(
    @SerializedName("game_biz")
    val gameBiz: String? = "",
    @SerializedName("configs")
    val deviceConfigList: List<DeviceConfig>?,
)
