/*
 * Recursively converts Kotlin maps, lists and arrays into org.json objects and arrays, with
 * toJsonArray and toJsonObject calling each other for nested values. Arrays are wrapped as lists
 * first, nulls become JSONObject.NULL, and booleans, numbers and strings are stored as they are.
 * Any other value is stored as its toString() text.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(
    JSONException::class
)
fun toJsonArray(list: List<*>): JSONArray {
    val array = JSONArray()
    for (value in list) {
        when (value) {
            null -> {
                array.put(JSONObject.NULL)
            }
            is Map<*, *> -> {
                array.put(toJsonObject(value))
            }
            is List<*> -> {
                array.put(toJsonArray(value))
            }
            is Array<*> -> {
                array.put(toJsonArray(value.asList()))
            }
            is Boolean, is Number, is String -> {
                array.put(value)
            }
            else -> {
                array.put(value.toString())
            }
        }
    }
    return array
}

@Throws(JSONException::class)
fun toJsonObject(map: Map<*, *>): JSONObject {
    val `object` = JSONObject()
    for ((key, value) in map) {
        // Keys of any type become strings, so keys 1 and "1" share a name and the later entry
        // overwrites the earlier one.
        val name = key.toString()
        when (value) {
            null -> {
                `object`.put(name, JSONObject.NULL)
            }
            is Map<*, *> -> {
                `object`.put(name, toJsonObject(value))
            }
            is List<*> -> {
                `object`.put(name, toJsonArray(value))
            }
            is Array<*> -> {
                `object`.put(name, toJsonArray(value.asList()))
            }
            is Boolean, is Number, is String -> {
                `object`.put(name, value)
            }
            else -> {
                `object`.put(name, value.toString())
            }
        }
    }
    return `object`
}
