/*
 * Turns any outgoing value into a JSON request body using the shared Gson from getGson(). It is
 * sent with the media type application/json; charset UTF-8. As in the factory, a RuntimeDirector
 * in m__m that reports a redirect takes over the call.
 */
package net.synovel

import com.google.gson.reflect.TypeToken
import com.landaren.zennorio.commonlib.utils.getGson
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class RequestBodyConverter<T>(
    private val typeToken: TypeToken<T>,
) : Converter<T, RequestBody> {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Parsed once and shared by all instances; MediaType.parse returns null for a string it
         * cannot parse, which is why the type is nullable.
         */
        val mediaType: MediaType? = MediaType.parse("application/json; charset=UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("2d13c0ed", 0) == true) {
            return runtimeDirector.invocationDispatch("2d13c0ed", 0, this, value) as RequestBody
        }
        val gson = getGson()
        // Gson's toJson(Object) serializes using the value's runtime class.
        return RequestBody.create(mediaType, gson.toJson(value))
    }

}
