/*
 * Carries a device and ad-channel record that Gson maps to and from JSON, where @SerializedName
 * links the snake_case keys to Kotlin property names.
 */
package com.landaren.combo.info

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys absent from the JSON stay null. The four encrypt_ fields
 * are var and can be reassigned after parsing. res, did and ip have no annotation, so their own
 * names serve as keys.
 */
data class ZennoRioChannelDeviceInfo(
    val res: String? = null,
    val did: String? = null,
    @SerializedName("encrypt_oaid")
    var oaid: String? = null,
    @SerializedName("encrypt_android_id")
    var androidId: String? = null,
    @SerializedName("click_id")
    val clickId: String? = null,
    @SerializedName("ad_channel")
    val adChannel: String? = null,
    @SerializedName("encrypt_caid")
    var caid: String? = null,
    @SerializedName("encrypt_idfa")
    var idfa: String? = null,
    @SerializedName("os_type")
    val osType: String? = null,
    @SerializedName("ua")
    val ua: String? = null,
    val ip: String? = null
)
