package com.landaren.combo.account.subchannel

import com.google.gson.annotations.SerializedName
import com.landaren.combo.info.ZennoRioChannelDeviceInfo

/**
 * The device information the live-room cloud host hands over: the ids come encrypted (the manager
 * decrypts them in place), the rest as they are. It becomes the SDK's cloud-channel device info.
 */
data class DouYinCloudDeviceInfo(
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
) {
    fun toThirdPartyZennoRioDeviceInfo(): ZennoRioChannelDeviceInfo =
        ZennoRioChannelDeviceInfo(res, did, oaid, androidId, clickId, adChannel, caid, idfa, osType, ua, ip)
}
