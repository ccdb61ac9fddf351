package com.landaRen.support.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.io.InputStreamReader

/**
 * JSON helpers of the SDK on one shared Gson. The text forms do not throw: a text that does not
 * parse gives null (or an empty list), and the failure is logged at debug level.
 */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> toBean(json: String?, clz: Class<T>?): T? {
        return try {
            gson.fromJson(json, clz)
        } catch (e: Exception) {
            LogUtils.d("Error parsing json $json, msg:${e.message}")
            null
        }
    }

    /**
     * Reads the whole stream as UTF-8 JSON and closes it. Unlike the text forms this one throws
     * (callers read config files inside their own try) when the stream is not the JSON of [clz]
     * or holds nothing.
     */
    @JvmStatic
    fun <T> toBean(input: InputStream, clz: Class<T>): T {
        return InputStreamReader(input, Charsets.UTF_8).use { gson.fromJson(it, clz) }
            ?: throw IllegalStateException("empty json stream")
    }

    /** Parses into the type the caller expects (maps and lists come out as LinkedTreeMap/ArrayList). */
    fun <T> toBean(json: String?): T? {
        return try {
            @Suppress("UNCHECKED_CAST")
            gson.fromJson(json, Any::class.java) as T?
        } catch (e: Exception) {
            LogUtils.d("Error parsing json $json, msg:${e.message}")
            null
        }
    }

    /** The elements of a JSON array; elements read before a failing one are kept. */
    @JvmStatic
    fun <T> toList(json: String?, clz: Class<T>?): List<T> {
        val list = ArrayList<T>()
        try {
            val array: JsonArray = JsonParser.parseString(json).asJsonArray
            for (element in array) {
                list.add(gson.fromJson(element, clz))
            }
        } catch (e: Exception) {
            LogUtils.d("Error parsing json list $json, msg:${e.message}")
        }
        return list
    }

    /** A JSON object as a map; numbers come out as Double, as Gson reads them. */
    @JvmStatic
    fun toMaps(json: String?): MutableMap<String, Any?>? = parseMap(json)

    /** A JSON object as a map with values of the type the caller names. */
    @JvmName("toTypedMaps")
    fun <T> toMaps(json: String?): MutableMap<String, T>? {
        @Suppress("UNCHECKED_CAST")
        return parseMap(json) as MutableMap<String, T>?
    }

    private fun parseMap(json: String?): MutableMap<String, Any?>? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<MutableMap<String, Any?>>(json, object : TypeToken<MutableMap<String, Any?>>() {}.type)
        } catch (e: Exception) {
            LogUtils.d("Error parsing json map $json, msg:${e.message}")
            null
        }
    }

    /** Any object as JSON text; "" when it cannot be written. */
    @JvmStatic
    fun toString(o: Any?): String {
        return try {
            gson.toJson(o)
        } catch (e: Exception) {
            LogUtils.d("Error writing json, msg:${e.message}")
            ""
        }
    }
}
