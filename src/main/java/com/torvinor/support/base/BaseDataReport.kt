/*
 * Builds one snapshot of device and app facts as a string-keyed map for reporting. A single
 * instance is made lazily through getInstance. getBaseData calls DeviceUtils and ApkUtils anew for
 * each key on every call, so nothing is cached between calls. ConstantKey holds the key strings,
 * and each value is whatever its helper returns, so the value type is Any?.
 */
package com.torvinor.support.base

import android.content.Context
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_ANDROID_API_LEVEL
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_ANDROID_ID
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_BATTERY_STATUS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_CHARGE_STATUS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_DEBUG_STATUS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_DEVICE_MODEL
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_EMULATOR_STATUS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_IS_ROOT
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_MOBILE_OPERATORS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_NETWORK_TYPE
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_ORIGIN_VERSION_NAME
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_OS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_OS_FONT_SCALE
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_OS_VERSION
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_PACKAGE
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_PHONE_BRAND
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_PHONE_CHIP_INFO
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_PHONE_MANUFACTURER
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_PROJECT_NAME
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_PROXY_STATUS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_RAM_CAPACITY
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_RAM_REMAIN
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_RESOLUTION_X
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_RESOLUTION_Y
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_SCREEN_BRIGHTNESS
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_TOTAL_TIME
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_VERSION_CODE
import com.torvinor.support.base.BaseDataReport.ConstantKey.Companion.KEY_VOLUME
import com.torvinor.support.base.utils.DeviceUtils
import com.torvinor.support.base.utils.ApkUtils

/**
 * The private constructor leaves getInstance as the only way to get an instance, and being
 * internal the class is visible only within its own module.
 */
internal class BaseDataReport private constructor(){

    /**
     * Each call evaluates the entries in the listed order and returns a new HashMap. An exception
     * from any helper propagates and no map is returned. The os entry is the only fixed value. The
     * caller owns the map and can add to it without affecting later calls.
     */
    fun getBaseData(context: Context): HashMap<String, Any?> = hashMapOf<String, Any?>(
        KEY_RESOLUTION_X to DeviceUtils.getScreenResolutionX(context),
        KEY_RESOLUTION_Y to DeviceUtils.getScreenResolutionY(context),
        KEY_PHONE_CHIP_INFO to DeviceUtils.getCpuModel(),
        KEY_BATTERY_STATUS to DeviceUtils.getBatteryPercentPowerRemaining(context),
        KEY_CHARGE_STATUS to DeviceUtils.getBatteryChargingStatus(context),
        KEY_TOTAL_TIME to DeviceUtils.getBoot2NowTime(),
        KEY_SCREEN_BRIGHTNESS to DeviceUtils.getBrightness(context),
        KEY_ANDROID_ID to DeviceUtils.getDeviceID(context),
        KEY_RAM_CAPACITY to DeviceUtils.getTotalRamSpace(context),
        KEY_RAM_REMAIN to DeviceUtils.getRamSpaceRemaining(context),
        KEY_VOLUME to DeviceUtils.getVolumePercent(context),
        KEY_OS_FONT_SCALE to DeviceUtils.getFontScalePercent(context),
        KEY_PACKAGE to ApkUtils.getPackageName(context),
        KEY_PROJECT_NAME to ApkUtils.getAppName(context),
        KEY_NETWORK_TYPE to DeviceUtils.getNetworkType(context),
        KEY_MOBILE_OPERATORS to DeviceUtils.getOperatorType(context),
        KEY_ANDROID_API_LEVEL to DeviceUtils.getApiLevel(),
        KEY_IS_ROOT to DeviceUtils.isRooted(context),
        KEY_DEBUG_STATUS to DeviceUtils.hasOpenDebugMode(context),
        KEY_PROXY_STATUS to DeviceUtils.isProxy(),
        KEY_EMULATOR_STATUS to DeviceUtils.isEmulator(context),
        KEY_PHONE_BRAND to DeviceUtils.getDeviceBrand(),
        KEY_PHONE_MANUFACTURER to DeviceUtils.getDeviceManufacturer(),
        KEY_DEVICE_MODEL to DeviceUtils.getDeviceProduct(),
        KEY_OS to "Android",
        KEY_OS_VERSION to DeviceUtils.getApiLevel(),
        KEY_VERSION_CODE to ApkUtils.getVersionCode(context),
        KEY_ORIGIN_VERSION_NAME to ApkUtils.getVersionName(context),
    )

    /**
     * The key strings are compile-time constants in a companion, so Kotlin code can import each
     * one directly, as the imports at the top of this file do.
     */
    class ConstantKey {
        companion object {
            const val KEY_WMAC = "wmac"
            const val KEY_RESOLUTION_X = "resolution_x"
            const val KEY_RESOLUTION_Y = "resolution_y"
            const val KEY_PHONE_CHIP_INFO = "phone_chip_info"
            const val KEY_BATTERY_STATUS = "battery_status"
            const val KEY_CHARGE_STATUS = "charge_status"
            const val KEY_TOTAL_TIME = "total_time"
            const val KEY_SCREEN_BRIGHTNESS = "screen_brightness"
            const val KEY_ANDROID_ID = "android_id"
            const val KEY_RAM_CAPACITY = "ram_capacity"
            const val KEY_RAM_REMAIN = "ram_remain"
            const val KEY_ROM_CAPACITY = "rom_capacity"
            const val KEY_ROM_REMAIN = "rom_remain"
            const val KEY_VOLUME = "volume"
            const val KEY_OS_FONT_SCALE = "os_font_scale"
            const val KEY_APP_USE_LOCAL_DAYS = "app_use_local_days"
            const val KEY_PACKAGE = "package"
            const val KEY_PROJECT_NAME = "project_name"
            const val KEY_NETWORK_TYPE = "network_type"
            const val KEY_MOBILE_OPERATORS = "mobile_operators"
            const val KEY_ANDROID_API_LEVEL = "android_api_level"
            const val KEY_IS_ROOT = "is_root"
            const val KEY_DEBUG_STATUS = "debug_status"
            const val KEY_PROXY_STATUS = "proxy_status"
            const val KEY_EMULATOR_STATUS = "emulator_status"
            const val KEY_XPOSED_STATUS = "xposed_status"
            const val KEY_PHONE_BRAND = "phone_brand"
            const val KEY_PHONE_MANUFACTURER = "phone_manufacturer"
            const val KEY_DEVICE_MODEL = "device_model"
            const val KEY_OS = "os"
            const val KEY_OS_VERSION = "os_version"
            const val KEY_VERSION_CODE = "version_code"
            const val KEY_ORIGIN_VERSION_NAME = "origin_version_name"
        }
    }

    companion object {
        /**
         * Volatile makes a newly assigned INSTANCE visible to other threads, so the unlocked first
         * read in getInstance sees a fully published object.
         */
        @Volatile
        var INSTANCE: BaseDataReport? = null
        /**
         * Double-checked locking: once INSTANCE is set, no lock is taken. The second check inside
         * synchronized stops two threads that both saw null from each creating an instance.
         */
        fun getInstance() = INSTANCE ?: synchronized(this) {
            INSTANCE ?: BaseDataReport().also { INSTANCE = it }
        }
    }
}
