/*
 * Converts objects to and from JSON with one lazily created Gson, and logs failures through a
 * lazily created ILogger. obj2JSONObject goes through toJSONString to build an org.json
 * JSONObject. The two fromJSON overloads parse by Class or by reflective Type. Apart from
 * toJSONString, these methods catch exceptions, log the stack trace, and return an empty
 * JSONObject or null.
 */
package com.landaren.combo.utils

import com.google.gson.Gson
import com.landaren.combo.log.ILogger
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import java.lang.reflect.Type

object JSONHelper {

    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    private val gsonLazy = lazy(JsonGson)
    private val gson: Gson
        get() {
            val director = m__m
            if (director != null && director.isRedirect(1)) return director.invocationDispatch(1, this, arrayOf<Any?>()) as Gson
            return gsonLazy.value
        }

    private val loggerLazy = lazy(JsonLogger)
    private val logger: ILogger
        get() {
            val director = m__m
            if (director != null && director.isRedirect(0)) return director.invocationDispatch(0, this, arrayOf<Any?>()) as ILogger
            return loggerLazy.value
        }

    fun toJSONString(any: Any?): String {
        val director = m__m
        if (director != null && director.isRedirect(2)) return director.invocationDispatch(2, this, arrayOf<Any?>(any)) as String
        // A null argument becomes an empty string rather than the text "null" that Gson would
        // write.
        if (any == null) return ""
        return gson.toJson(any)
    }

    fun obj2JSONObject(obj: Any?): JSONObject {
        val director = m__m
        if (director != null && director.isRedirect(5)) return director.invocationDispatch(5, this, arrayOf<Any?>(obj)) as JSONObject
        if (obj == null) return JSONObject()
        return try {
            // For example, an object with field a = 1 serializes to {"a":1} and parses. A List
            // serializes to a JSON array, which JSONObject rejects, so an empty JSONObject is
            // returned.
            JSONObject(toJSONString(obj))
        } catch (e: Exception) {
            logger.e(e.stackTraceToString())
            JSONObject()
        }
    }

    fun <T> fromJSON(json: String, className: Class<T>): T? {
        val director = m__m
        if (director != null && director.isRedirect(3)) return director.invocationDispatch(3, this, arrayOf<Any?>(json, className)) as T
        return try {
            gson.fromJson(json, className)
        } catch (e: Exception) {
            logger.e(e.stackTraceToString())
            null
        }
    }

    fun <T> fromJSON(json: String, type: Type): T? {
        val director = m__m
        if (director != null && director.isRedirect(4)) return director.invocationDispatch(4, this, arrayOf<Any?>(json, type)) as T
        return try {
            // Use this overload for generic targets such as a list type, where a Class would lose
            // the element type.
            gson.fromJson(json, type)
        } catch (e: Exception) {
            logger.e(e.stackTraceToString())

            null
        }
    }
}
