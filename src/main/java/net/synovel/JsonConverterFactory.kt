/*
 * Retrofit converter factory that supplies Gson-based converters for any requested type: request
 * bodies go through RequestBodyConverter and response bodies through ResponseBodyConverter.
 * permitErrors is passed only to the response side, where it decides whether non-success codes
 * throw. Each override first reads the companion's m__m RuntimeDirector; if isRedirect returns
 * true for that method's key and index, the result of invocationDispatch is returned instead of
 * the normal converter.
 */
package net.synovel

import com.google.gson.reflect.TypeToken
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JsonConverterFactory(
    private val permitErrors: Boolean = false,
) : Converter.Factory() {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * The default of false gives a factory whose response converters throw ApiException on
         * non-success codes.
         */
        @JvmStatic
        fun create(permitErrors: Boolean = false): JsonConverterFactory = JsonConverterFactory(permitErrors)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?,
    ): Converter<*, RequestBody> {
        val runtimeDirector = m__m
        // Index 1 marks the request-side method and index 0 the response-side one, under the same
        // key string.
        if (runtimeDirector?.isRedirect("19a4e768", 1) == true) {
            return runtimeDirector.invocationDispatch("19a4e768", 1, this, type, parameterAnnotations, methodAnnotations, retrofit) as Converter<Any, RequestBody>
        }
        // TypeToken.get wraps the Type Retrofit passes in, so generic types such as List<Foo> keep
        // their type arguments.
        val typeToken = type.let { TypeToken.get(it) }
        return RequestBodyConverter(typeToken)
    }


    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?,
    ): Converter<ResponseBody, *> {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("19a4e768", 0) == true) {
            return runtimeDirector.invocationDispatch("19a4e768", 0, this, type, annotations, retrofit) as Converter<ResponseBody, *>
        }
        val typeToken = type.let { TypeToken.get(it) }
        return ResponseBodyConverter(typeToken, permitErrors)
    }


}
