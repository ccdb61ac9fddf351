/*
 * Holds one string that Gson fills from JSON key sdk_param.
 */
package com.landaren.zennorio.main.startup.task.mihoyo

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping this Gson-built class.
 */
@Keep
data class ListPingServerRsp(
    @SerializedName("sdk_param")
    val sdkParam: String,
)
