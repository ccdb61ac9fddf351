package com.torvinor.framework.module.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The device part of a game report record: filled when the event is recorded and refreshed from
 * the current device when the stored record is uploaded.
 */
class DeviceInfo {
    @Expose
    @SerializedName("ip")
    var ip: String = ""

    /** The cloud client's IP, on the cloud sub-channel only. */
    @Expose
    @SerializedName("third_party_ip")
    var thirdPartyIp: String = ""

    @Expose
    @SerializedName("device_id")
    var deviceId: String = ""

    @Expose
    @SerializedName("plat")
    var plat: String = ""

    @Expose
    @SerializedName("device_name")
    var deviceName: String = ""

    @Expose
    @SerializedName("device_model")
    var deviceModel: String = ""

    @Expose
    @SerializedName("bundle_id")
    var bundleId: String = ""

    @Expose
    @SerializedName("os")
    var os: String = ""

    @Expose
    @SerializedName("register_cps")
    var registerCps: String = ""

    @Expose
    @SerializedName("current_cps")
    var currentCps: String = ""

    @Expose
    @SerializedName("oaid")
    var oaid: String = ""

    @Expose
    @SerializedName("idfa")
    var idfa: String = ""

    /** Free RAM in MiB when the event was recorded. */
    @Expose
    @SerializedName("ram_remaining")
    var ramRemaining: Long = 0

    /** Total RAM in MiB. */
    @Expose
    @SerializedName("ram_capacity")
    var ramCapacity: Long = 0

    @Expose
    @SerializedName("isp")
    var isp: String = ""

    @Expose
    @SerializedName("network_type")
    var networkType: String = ""

    @Expose
    @SerializedName("device_fingerprint")
    var branoMex: String = ""

    @Expose
    @SerializedName("device_sci_x")
    var deviceSciX: Int = 0

    @Expose
    @SerializedName("device_sci_y")
    var deviceSciY: Int = 0

    @Expose
    @SerializedName("processor_count")
    var processorCount: Int = 0

    @Expose
    @SerializedName("processor_type")
    var processorType: String = ""

    @Expose
    @SerializedName("channel_subid")
    var channelSubid: Int = 0

    @Expose
    @SerializedName("channel_subid_int")
    var channelSubidInt: Int = 0

    override fun toString(): String {
        return "DeviceInfo(deviceId='$deviceId', plat='$plat', deviceModel='$deviceModel', os='$os', networkType='$networkType')"
    }
}
