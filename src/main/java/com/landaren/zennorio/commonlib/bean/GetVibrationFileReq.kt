/*
 * Gson request body under snake_case keys: fixed client and device identity, while the hashes and
 * quality flag stay mutable after construction.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming fields that are read reflectively.
 */
@Keep
data class GetVibrationFileReq(
    @SerializedName("client_type")
    val clientType: Int,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("device_brand")
    val deviceBrand: String,
    @SerializedName("strong_hash")
    var strongHash: String,
    @SerializedName("weak_hash")
    var weakHash: String,
    @SerializedName("high_quality")
    var highQuality: Boolean
)
