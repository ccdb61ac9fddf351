/*
 * Sends one notice-module log event: each map entry is turned into a string inside a JSON object,
 * which goes to H5LogProxy with the module and event name.
 */
package com.torvinor.module.notice.h5log

import com.landaren.combo.trace.H5LogProxy
import org.json.JSONObject

object NoticeH5Log {
    fun h5Report(eventName: String, map: Map<String, Any?>? = LinkedHashMap()) {
        val json = JSONObject()
        // A null map leaves the object empty, giving "{}", and a null value is stored as the
        // string "null" by toString.
        map?.forEach { (key, value) ->
            json.put(key, value.toString())
        }
        val result: MutableMap<String, String> = HashMap()
        result["module"] = "notice"
        result["event"] = eventName
        result["combo_param"] = json.toString()
        H5LogProxy.recordEvent(result)
    }
}
