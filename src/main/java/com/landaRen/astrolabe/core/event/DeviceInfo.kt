package com.landaren.astrolabe.core.event

import com.landaren.astrolabe.core.common.Params
import app.common.DeviceInfo2 as DeviceUtils

/**
 * @suppress
 * 设备信息
 */
class DeviceInfo {
    /**
     * The map always has nine keys. DeviceName is an empty string unless isRealTime is true and
     * the global device-name setting allows it.
     */
    fun getDeviceInfo(isRealTime: Boolean = true): Map<String, Any> {
        return mapOf(
            KEY_PLATFORM to "Android",
            KEY_DEVICE_MODEL to DeviceUtils.deviceSummary,
            KEY_BRAND to DeviceUtils.brand,
            KEY_SYSTEM_VERSION to "Android ${DeviceUtils.osVersion},level ${DeviceUtils.sdkVersion}",
            KEY_CPU_ARCHITECTURE to DeviceUtils.abi,
            KEY_ROM to DeviceUtils.romName,
            KEY_IS_ROOT to DeviceUtils.isRooted,
            KEY_DEVICE_ID to DeviceUtils.deviceId,
            KEY_DEVICE_NAME to if (isRealTime && Params.App.globalUseDeviceName()) DeviceUtils.deviceName else ""
        )
    }

    companion object {
        const val KEY_PLATFORM = "Platform"
        const val KEY_DEVICE_MODEL = "DeviceModel"
        const val KEY_BRAND = "Brand"
        const val KEY_SYSTEM_VERSION = "SystemVersion"
        const val KEY_CPU_ARCHITECTURE = "CPUArchitecture"
        const val KEY_ROM = "Rom"
        const val KEY_IS_ROOT = "IsRoot"
        const val KEY_DEVICE_ID = "DeviceId"
        const val KEY_DEVICE_NAME = "DeviceName"
    }
}
