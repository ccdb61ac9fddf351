package com.landaren.sora.sdk.abtest.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of the experiment-list request: the app id, the signature of the query, the device id and
 * the comma separated experiment ids, plus the common parameters.
 */
class RequestBean(
    @SerializedName("app_id") val appId: String,
    @SerializedName("sign") val sign: String,
    @SerializedName("uid") val uid: String,
    @SerializedName("experiment_id") val experimentId: String,
    @SerializedName("params") val params: List<ABTestParam>
)
