/*
 * Holds the device, app and user values that AstrolabeNativeWrapper.setConfig turns into JSON with
 * Gson for the native library. Each setter stores one value and returns the same instance, so
 * calls can be chained. The SerializedName keys fix the JSON names apart from the Kotlin field
 * names. areaSensitive is also read directly through isAreaSensitive by
 * AstrolabeNativeWrapper.init.
 */
package com.landaren.astrolabe.utils.native_

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming these fields, which Gson reads by reflection.
 */
@Keep
class AstrolabeConfig {
    /**
     * Fields stay null until their setter runs; Gson leaves null fields out by default, so unset
     * values are absent from the JSON rather than sent as null.
     */
    @SerializedName("a_id")
    private var aId: String? = null

    @SerializedName("app_id")
    private var appId: String? = null

    @SerializedName("app_version")
    private var appVersion: String? = null

    @SerializedName("area")
    private var area: String? = null

    @SerializedName("brand")
    private var brand: String? = null

    @SerializedName("channel")
    private var channel: String? = null

    @SerializedName("compile_type")
    private var compileType: String? = null

    @SerializedName("cpu_architecture")
    private var cpuArchitecture: String? = null

    @SerializedName("device_id")
    private var deviceId: String? = null

    @SerializedName("device_model")
    private var deviceModel: String? = null

    @SerializedName("device_name")
    private var deviceName: String? = null

    /**
     * Nullable, so an unset flag is left out of the JSON, where a plain Boolean would be written
     * as false.
     */
    @SerializedName("is_root")
    private var isRoot: Boolean? = null

    @SerializedName("lifecycle_id")
    private var lifecycleId: String? = null

    @SerializedName("package_name")
    private var packageName: String? = null

    @SerializedName("platform")
    private var platform: String? = null

    @SerializedName("region")
    private var region: String? = null

    @SerializedName("rom")
    private var rom: String? = null

    @SerializedName("symbol_id")
    private var symbolId: String? = null

    @SerializedName("system_version")
    private var systemVersion: String? = null

    @SerializedName("use_device_name")
    private var useDeviceName: Boolean? = null

    @SerializedName("user_device_id")
    private var userDeviceId: String? = null

    @SerializedName("user_id")
    private var userId: String? = null

    /**
     * Has no SerializedName, so Gson writes it under its field name areaSensitive; unlike the
     * other fields it defaults to false and is therefore always present in the JSON.
     */
    private var areaSensitive: Boolean = false

    /**
     * Read by AstrolabeNativeWrapper.init to decide whether to call enableAreaSensitive before the
     * config is sent.
     */
    fun isAreaSensitive(): Boolean {
        return areaSensitive
    }

    /**
     * Setters take only non-null values, so a field once set cannot return to absent; setting it
     * again overwrites the earlier value.
     */
    fun setAId(aId: String): AstrolabeConfig {
        this.aId = aId
        return this
    }

    fun setAppId(appId: String): AstrolabeConfig {
        this.appId = appId
        return this
    }

    fun setAppVersion(appVersion: String): AstrolabeConfig {
        this.appVersion = appVersion
        return this
    }

    fun setArea(area: String): AstrolabeConfig {
        this.area = area
        return this
    }

    /**
     * Takes effect on the native side only if set before the first successful
     * AstrolabeNativeWrapper.init, which is the only place enableAreaSensitive is called; a later
     * setConfig just carries the value in the JSON.
     */
    fun setAreaSensitive(areaSensitive: Boolean): AstrolabeConfig {
        this.areaSensitive = areaSensitive
        return this
    }

    fun setBrand(brand: String): AstrolabeConfig {
        this.brand = brand
        return this
    }

    fun setChannel(channel: String): AstrolabeConfig {
        this.channel = channel
        return this
    }

    fun setCompileType(compileType: String): AstrolabeConfig {
        this.compileType = compileType
        return this
    }

    fun setCpuArchitecture(cpuArchitecture: String): AstrolabeConfig {
        this.cpuArchitecture = cpuArchitecture
        return this
    }

    fun setDeviceId(deviceId: String): AstrolabeConfig {
        this.deviceId = deviceId
        return this
    }

    fun setDeviceModel(deviceModel: String): AstrolabeConfig {
        this.deviceModel = deviceModel
        return this
    }

    fun setDeviceName(deviceName: String): AstrolabeConfig {
        this.deviceName = deviceName
        return this
    }

    /**
     * Stores a non-null value, so once this is called the flag is always sent, even when false.
     */
    fun setIsRoot(isRoot: Boolean): AstrolabeConfig {
        this.isRoot = isRoot
        return this
    }

    fun setLifecycleId(lifecycleId: String): AstrolabeConfig {
        this.lifecycleId = lifecycleId
        return this
    }

    fun setPackageName(packageName: String): AstrolabeConfig {
        this.packageName = packageName
        return this
    }

    fun setPlatform(platform: String): AstrolabeConfig {
        this.platform = platform
        return this
    }

    fun setRegion(region: String): AstrolabeConfig {
        this.region = region
        return this
    }

    fun setRom(rom: String): AstrolabeConfig {
        this.rom = rom
        return this
    }

    fun setSymbolId(symbolId: String): AstrolabeConfig {
        this.symbolId = symbolId
        return this
    }

    fun setSystemVersion(systemVersion: String): AstrolabeConfig {
        this.systemVersion = systemVersion
        return this
    }

    /**
     * Like setIsRoot, once called the flag is always included in the JSON.
     */
    fun setUseDeviceName(useDeviceName: Boolean): AstrolabeConfig {
        this.useDeviceName = useDeviceName
        return this
    }

    fun setUserDeviceId(userDeviceId: String): AstrolabeConfig {
        this.userDeviceId = userDeviceId
        return this
    }

    fun setUserId(userId: String): AstrolabeConfig {
        this.userId = userId
        return this
    }
}
