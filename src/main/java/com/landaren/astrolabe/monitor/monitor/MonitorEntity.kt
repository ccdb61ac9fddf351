/*
 * Builds one JSON string per event from device and app fields plus two formatted timestamps. The
 * caller's parameters are then added on top of these fields.
 */
package com.landaren.astrolabe.monitor.monitor

import android.util.Log
import app.common.ActivityTracker
import app.common.DeviceInfo2
import java.util.Date
import org.json.JSONObject

class MonitorEntity {

    /**
     * 上报字段格式
     * @timestamp: 当前日志生成时间
     * client_type
     * os_version
     * device_id
     * device_model
     * device_brand
     * device_manufacturer
     * package_name
     * package_version_name
     * record_log_time
     *
     * params 中的字段追加在上述字段之后
     */
    fun toJson(params: Map<String, Any?>?):String{
        // On any exception, including JSONObject rejecting a value, the error is logged and an
        // empty string is returned.
        return try {
            val infoMap = hashMapOf(
                "client_type" to DeviceInfo2.osName,
                "os_version" to DeviceInfo2.osVersion,
                "device_id" to DeviceInfo2.deviceId,
                "device_model" to DeviceInfo2.deviceSummary,
                "device_brand" to DeviceInfo2.brand,
                "device_manufacturer" to DeviceInfo2.manufacturer,
                "package_name" to DeviceInfo2.AppInfo2.packageName,
                "package_version_name" to DeviceInfo2.AppInfo2.versionName,
                "@timestamp" to ActivityTracker.timeFormat.format(Date()),
                "record_log_time" to ActivityTracker.activityDateFormat.format(Date())
            )
            val result = JSONObject(infoMap)
            // putOpt skips null keys and values and replaces existing keys, so a param named
            // device_id overrides that field, while a null value leaves the built-in one in place.
            params?.forEach { (key, value) -> result.putOpt(key, value) }
            result.toString()
        } catch (e: Exception) {
            Log.e(TAG, "MonitorEntity to json error", e)
            ""
        }
    }

    companion object {
        private const val TAG = "MonitorEntity"
    }
}
