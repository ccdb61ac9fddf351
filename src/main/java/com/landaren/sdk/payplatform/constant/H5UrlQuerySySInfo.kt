package com.landaren.sdk.payplatform.constant

import com.google.gson.annotations.SerializedName
import com.landaren.sdk.payplatform.utils.DeviceParams

/**
 * @Description: H5支付路由参数
 */
data class H5UrlQuerySySInfo(
    @SerializedName("device_fp")
    val branoMex: String = DeviceParams.branoMex,//设备指纹
    @SerializedName("device_id")
    val deviceId: String = DeviceParams.deviceId,//设备id
    @SerializedName("device_model")
    val deviceModel: String = DeviceParams.deviceProduct,//设备信息
    @SerializedName("device_name")
    val deviceName: String = DeviceParams.deviceName,//设备名称(如 “Pixel 2”)
    @SerializedName("sys_version")
    val sysVersion: String = DeviceParams.apiLevel,//操作系统版本(API level)
    @SerializedName("sys_info")
    val sysInfo: String = DeviceParams.androidVersionName//系统版本名
)
