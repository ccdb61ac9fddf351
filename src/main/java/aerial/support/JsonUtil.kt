/*
 * Wraps one shared Gson instance in helpers that parse JSON text into lists, maps or objects and
 * write objects back to text. Parse failures are logged through LogUtil, and the helpers return an
 * empty or null result instead of throwing.
 */
package aerial.support

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landaren.aerial.core.utils.LogUtil

object JsonUtil {

    /**
     * Must stay public, because the public inline functions below are copied into callers and may
     * only reference public members.
     */
    @JvmField
    val gson = Gson()

    /**
     * 获取gson
     */
    @JvmStatic
    fun getGson(): Gson {
        return gson
    }

    @JvmStatic
    inline fun <reified T> parseList(jsonString: String): List<T> {
        return try {
            // The anonymous TypeToken subclass keeps the reified element type, so Gson builds T
            // items instead of untyped values.
            val type = object : TypeToken<List<T>>() {}.type
            val result = gson.fromJson<List<T>?>(jsonString, type)
            // Gson may return null, so a null result becomes an empty list, the same as a parse
            // failure.
            result ?: emptyList()
        } catch (e: Exception) {
            LogUtil.e("exception when castToList with $jsonString")
            emptyList()
        }
    }

    @JvmStatic
    inline fun <reified T, reified R> parseMap(jsonString: String): Map<T, R> {
        return try {
            val type = object : TypeToken<Map<T, R>>() {}.type
            val result = gson.fromJson<Map<T, R>?>(jsonString, type)
            result ?: emptyMap()
        } catch (e: Exception) {
            LogUtil.e("exception when castToMap with $jsonString")
            emptyMap()
        }
    }

    @JvmStatic
    inline fun <reified T : Any> parseObject(jsonString: String): T? {
        return try {
            gson.fromJson(jsonString, T::class.java)
        } catch (e: Exception) {
            LogUtil.e("exception when cast type with $jsonString")
            null
        }
    }

    @JvmStatic
    fun toJson(obj: Any?): String {
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            // A serialization exception becomes null here, and the elvis turns it into an empty
            // string.
            null
        } ?: ""
    }
}
