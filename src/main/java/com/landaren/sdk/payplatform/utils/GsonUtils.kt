/*
 * Converts between JSON text and objects with Gson, and turns each parse or serialization error
 * into a fallback value instead of an exception: null from toBean, a possibly partial list from
 * toList, and an empty string from toString.
 */
package com.landaren.sdk.payplatform.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object GsonUtils {
    private val gson = Gson()

    fun <T> toBean(json: String?, clz: Class<T>?): T? {
        LasionLog.d("Start parsing json $json")
        var bean: T? = null
        try {
            bean = gson.fromJson(json, clz)
        } catch (e: Exception) {
            LasionLog.d("Error parsing json " + json + ", msg:" + e.message)
        }
        return bean
    }

    /**
     * Stops at the first element that fails to convert and returns whatever was parsed before it;
     * text that is not a JSON array gives an empty list.
     */
    fun <T> toList(json: String?, clz: Class<T>?): List<T?> {
        val arrayList = ArrayList<T?>()
        try {
            val jsonElements: JsonArray = JsonParser.parseString(json).asJsonArray
            for (jsonElement in jsonElements) {
                arrayList.add(Gson().fromJson(jsonElement, clz))
            }
        } catch (e: Exception) {
        }
        return arrayList
    }

    fun toString(o: Any?): String {
        return try {
            gson.toJson(o)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Because this is inline with a reified T, the TypeToken keeps the full generic type, so
     * targets such as List<Foo> keep their element type, which a plain Class argument cannot
     * express.
     */
    inline fun <reified T> toBean(json: String): T? {
        LasionLog.d("Start parsing json $json")
        return try {
            Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            LasionLog.d("Error parsing json $json , msg:" + e.message + "")
            e.printStackTrace()
            null
        }
    }
}
