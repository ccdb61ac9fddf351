/*
 * Keeps caller-supplied string pairs in a concurrent map and caps their combined size. customKeys
 * exposes a read-only view of that same map.
 */
package com.landaren.astrolabe.core.meta

import app.log2.RoutePathsHolder
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class CallerCustomData {

    private val attributes = ConcurrentHashMap<String, String>()
    val customKeys: Map<String, String>
        get() = Collections.unmodifiableMap(attributes)

    fun setCustomKey(key: String?, value: String?): Boolean = runCatching {

        if (key.isNullOrEmpty()) {
            RoutePathsHolder.instance.w(TAG, "CustomData key must not be null or empty")
            return false
        }
        // The size is the character length of the whole map serialized as JSON, including any old
        // value for the same key. For example, 6000 plus a 100-char key and a 50-char value gives
        // 6150, which is over 6144, so the entry is rejected.
        val mapLength = JSONObject(attributes.toMap() as Map<*, *>)
            .toString()
            .length
        val messageLength = key.length + (value?.length ?: 0)
        if (mapLength + messageLength > MAX_ATTRIBUTE_VALUE_LENGTH) {
            RoutePathsHolder.instance.w(TAG,
                "CustomData exceeded the length limit, key: $key, current map length: $mapLength byte, current message length: $messageLength byte, limit: $MAX_ATTRIBUTE_VALUE_LENGTH byte"
            )
            return false
        }
        // A null value is stored as an empty string and counted as length 0.
        attributes[key] = value ?: ""
        RoutePathsHolder.instance.i(TAG, "current CustomData length = ${JSONObject(attributes.toMap() as Map<*, *>).toString().length}")

        return true
    }.getOrElse {
        return false
    }

    companion object {
        private const val TAG = "CallerCustomData"
        private const val MAX_ATTRIBUTE_VALUE_LENGTH = 6144L
    }
}
