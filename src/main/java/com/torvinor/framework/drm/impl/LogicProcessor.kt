/*
 * Decides whether a feature key is enabled on this device from the remote map in
 * DrmManager.config. The key must be present, no blacklist entry may match, and at least one
 * whitelist entry must match. An entry matches when each of its fields equals the ClientData value
 * of the same name. A whitelist "thousandRate" field is instead compared against a 0 to 999 bucket
 * hashed from deviceId.
 */
package com.torvinor.framework.drm.impl

import com.torvinor.framework.drm.DrmManager
import com.torvinor.framework.utils.ComboLog
import kotlin.math.abs

class LogicProcessor {

    @JvmField
    val divider = 195047L

    /**
     * Hashes deviceId as base-256 digits reduced modulo divider after each character; for "AB", 65
     * then 65*256+66 = 16706, bucket 706. On an exception the partial factor is returned, 0 if it
     * failed on the first read.
     */
    private fun convertDeviceIdToInt(): Int {
        var factor = 0
        try {
            val deviceId = DrmManager.clientData["deviceId"]
            for (i in deviceId.indices) {
                // factor stays below divider, so factor*256 plus a char code is about 50 million
                // at most and fits in an Int.
                factor = factor * 256 + deviceId[i].code
                factor = (factor % divider).toInt()
            }
        } catch (ex: Throwable) {
            ComboLog.e("convertDeviceIdToInt ex")
        }
        ComboLog.i("DrmManager:factor = ${abs(factor % 1000)}")
        return factor
    }

    private fun onBlackList(key: String): Boolean {
        val config = DrmManager.config[key] as Map<*, *>
        val blackList = config["blackList"] as List<*>?
        if (blackList != null) {
            for (item in blackList) {
                if (item !is Map<*, *>) {
                    continue
                }
                item as Map<Any, Any>
                var getResult = true
                for (cKey in item.keys) {
                    if (!getResult) {
                        break
                    }
                    // A non-String config value, such as a number parsed from JSON, never equals
                    // the String from ClientData, so that entry cannot match. An empty entry map
                    // matches every device.
                    getResult = getResult && (DrmManager.clientData[cKey as String] == item[cKey])
                }
                if (getResult) {
                    ComboLog.i("DrmManager:Device onBlackList")
                    return true
                }
            }
        }
        return false
    }

    private fun onWhiteList(key: String): Boolean {
        val config = DrmManager.config[key] as Map<*, *>
        val whiteList = config["whiteList"] as List<*>?
        if (whiteList != null) {
            for (item in whiteList) {
                if (item !is Map<*, *>) {
                    continue
                }
                item as Map<Any, Any>
                var getResult = true
                for (cKey in item.keys) {
                    // Handled before the break check; once an earlier field has failed, the rate
                    // is not computed.
                    if (cKey == "thousandRate") {
                        if (getResult) {
                            // With thousandRate 300.0 only buckets 0 to 299 pass, about 30% of
                            // devices; bucket 706 fails.
                            getResult = getResult && ((item[cKey] as Double) > (abs(convertDeviceIdToInt() % 1000)))
                        }
                        continue
                    }
                    if (!getResult) {
                        break
                    }
                    getResult = getResult && (DrmManager.clientData[cKey as String] == item[cKey])
                }
                if (getResult) {
                    return true
                }
            }
        }
        return false
    }

    fun isGray(key: String): Boolean {
        // containsKey must run first, because both list methods cast config[key] to a Map and
        // would throw on null.
        return DrmManager.config.containsKey(key) && !onBlackList(key) && onWhiteList(key)
    }
}
