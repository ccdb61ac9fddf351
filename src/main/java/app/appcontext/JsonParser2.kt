package app.appcontext

import java.lang.reflect.Type

/**
 * The JSON parser the app hands to its libraries (set once in JsonParserHolder at start).
 */
interface JsonParser2 {
    fun toJson(src: Any): String

    fun <T> fromJson(json: String, clazz: Class<T>): T

    fun <T> fromJson(json: String, typeOfT: Type): T
}
