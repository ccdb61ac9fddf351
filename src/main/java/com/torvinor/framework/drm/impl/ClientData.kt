/*
 * Collects device and app attributes once at construction and serves them by string key, so config
 * rule maps can be compared against this device. Manufacturer, model and OS version are stored
 * URL-encoded, so a rule value must hold the encoded text to match (a space becomes "+"). Any key
 * not listed in get returns an empty string.
 */
package com.torvinor.framework.drm.impl

import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.DeviceUtils
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.info.SDKInfo
import java.net.URLEncoder

class ClientData {
    @JvmField
    var deviceId: String = ""
    @JvmField
    var branoMex: String = ""
    @JvmField
    var manufacturer: String = ""
    @JvmField
    var deviceModel: String = ""
    @JvmField
    var sdkVersion: String = ""
    @JvmField
    var packageName: String = ""
    @JvmField
    var osVersion: String = ""

    init {
        deviceId = SDKInfo.deviceId()
        // Falls back to an empty string when either the proxy instance or its obtain result is
        // null; get then retries on the next read.
        branoMex = BranoMexProxy.getInstance()?.obtain() ?: ""
        manufacturer = URLEncoder.encode(DeviceUtils.getDeviceManufacturer())
        deviceModel = URLEncoder.encode(DeviceUtils.getDeviceModel())
        sdkVersion = SDKInfo.comboVersion
        packageName = ComboApplication.getContext().packageName
        osVersion = URLEncoder.encode(DeviceUtils.getDeviceVersion())
    }

    /**
     * Keys match the field names exactly, which lets a rule entry use them directly as map keys.
     */
    operator fun get(key: String): String {
        return when (key) {
            "deviceId" -> {
                // deviceId and branoMex are fetched again on each read while empty. Other keys
                // keep the value captured at construction.
                if (deviceId.isEmpty()) deviceId = SDKInfo.deviceId()
                deviceId
            }
            "branoMex" -> {
                if (branoMex.isEmpty()) branoMex = BranoMexProxy.getInstance()?.obtain() ?: ""
                branoMex
            }
            "manufacturer" -> manufacturer
            "deviceModel" -> deviceModel
            "sdkVersion" -> sdkVersion
            "packageName" -> packageName
            "osVersion" -> osVersion
            else -> ""
        }
    }

}
