package com.landaren.sora.sdk.abtest.bean

import com.google.gson.annotations.SerializedName

/**
 * One common parameter sent with the experiment request.
 */
class ABTestParam(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
