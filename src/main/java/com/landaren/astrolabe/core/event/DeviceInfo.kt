/*
 * Builds a new map of device properties from DeviceInfo2 on each call, keyed by the companion
 * constants, so the values are whatever DeviceInfo2 returns at that moment.
 */
package com.landaren.astrolabe.core.event

import com.landaren.astrolabe.core.common.Params
import app.common.DeviceInfo2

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
        // SystemVersion joins the OS version and the API level into one string, for example
        // "Android 13,level 33", with no space after the comma.
        return mapOf(
            KEY_PLATFORM to "Android",
            KEY_DEVICE_MODEL to DeviceInfo2.deviceSummary,
            KEY_BRAND to DeviceInfo2.brand,
            KEY_SYSTEM_VERSION to "Android ${DeviceInfo2.osVersion},level ${DeviceInfo2.sdkVersion}",
            KEY_CPU_ARCHITECTURE to DeviceInfo2.abi,
            KEY_ROM to DeviceInfo2.romName,
            KEY_IS_ROOT to DeviceInfo2.isRooted,
            KEY_DEVICE_ID to DeviceInfo2.deviceId,
            KEY_DEVICE_NAME to if (isRealTime && Params.App.globalUseDeviceName()) DeviceInfo2.deviceName else ""
        )
    }

    /**
     * These strings are the keys readers of the map look up, so renaming one changes the map they
     * get.
     */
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
