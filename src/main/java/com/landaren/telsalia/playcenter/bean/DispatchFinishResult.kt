/*
 * Holds a dispatch-finish response that Gson fills from JSON by field name, where sdk_msg also
 * accepts the key "sdk_param" and session_id also accepts "sid".
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeping the class stops shrinking from renaming its fields, which Gson matches to JSON keys by
 * name.
 */
@Keep
data class DispatchFinishResult(
    @SerializedName("sdk_msg", alternate = ["sdk_param"])
    val sdk_msg: String,
    val node_alias: String,
    val node_alias_i18n: String,
    val node_id: String,
    @SerializedName("session_id", alternate = ["sid"])
    val session_id: String,
    val provider: Int,
    val queue_len: Long,
    val branch_queue_len: Long,
    val cloud_provider:String = "",
    val region_id:String = "",
    val queue_type: String = "",
    val cost_method: Int = 0,
    val game_id: String?,
    val name_i18n: String?,
    val is_weak_network: Boolean = false,
    val ip_location: IPLocation? = null,
    val non_domestic: Boolean = false
) {
}
