/*
 * Converts between JSON text and objects with Gson, and no method lets an exception escape: on
 * failure each one returns null, an empty string, or the list built so far. fromJSON and
 * toJSONString share one lazily created Gson instance.
 */
package com.landaren.platform.utilities

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object JsonHelper {

    private val gson: Gson by lazy { Gson() }

    /**
     * Any parse or type error is printed and gives null, and Gson itself gives null for a null
     * jsonStr.
     */
    fun <T> fromJSON(jsonStr: String?, type: Class<T>?): T? {
        try {
            return gson.fromJson(jsonStr, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * return "" if src is null
     */
    fun toJSONString(src: Any?): String {
        if (src == null) {
            return ""
        }
        return try {
            gson.toJson(src)
        } catch (e: Exception) {
            ""
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun <T> toList(json: String?, clz: Class<T>?): List<T> {
        val array = mutableListOf<T>()
        try {
            // Input that is not a JSON array throws here and gives an empty list. If a later
            // element fails, the elements already converted are still returned.
            val jsonArray = JsonParser.parseString(json).asJsonArray
            for (item in jsonArray) {
                array.add(Gson().fromJson(item, clz))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return array
    }

    @Suppress("TooGenericExceptionCaught")
    fun <T> toMaps(json: String?): Map<String, T>? {
        return try {
            val type = object : TypeToken<Map<String, T>>() {}.type
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }
}
