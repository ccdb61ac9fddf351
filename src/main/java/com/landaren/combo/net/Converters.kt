/*
 * Turns an OkHttp response body into a value, either by parsing JSON with a Gson type adapter or
 * by reading the whole body as text.
 */
package com.landaren.combo.net

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody

/**
 *
 * Description:自定义转换器
 */
object Converters {

    class GsonResponseConverter<T>(private val typeAdapter: TypeAdapter<T>, private val gson: Gson) :
        IConverter.ResponseBodyConverter<T>() {

        override fun convert(body: ResponseBody): T {
            // use closes the body after reading, even when parsing throws.
            body.use {
                val jsonReader = gson.newJsonReader(body.charStream())
                val result = typeAdapter.read(jsonReader)
                // Rejects content left after the first JSON value, so a body like "{}{}" fails
                // instead of silently dropping the rest.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                return result
            }
        }
    }

    object StringResponseConverter: IConverter.ResponseBodyConverter<String>() {
        override fun convert(body: ResponseBody): String {
            return body.string()
        }
    }
}
