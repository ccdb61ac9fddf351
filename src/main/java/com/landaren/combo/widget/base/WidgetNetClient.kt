/*
 * Builds a network client whose responses are decoded with Gson as BaseResponse wrapping the
 * requested type, and starts requests from a URL. One shared instance is created on first use of
 * default(), while newInstance() builds an independent client each time it is called.
 */
package com.landaren.combo.widget.base

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.Converters
import com.landaren.combo.net.IConverter
import com.landaren.combo.net.NetClient
import java.lang.reflect.Type
import kotlin.LazyThreadSafetyMode
import okhttp3.ResponseBody

class WidgetNetClient private constructor(
    @JvmField val netClient: NetClient
) {
    companion object {
        /**
         * Synchronized lazy initialization means concurrent first callers all receive the same
         * single instance.
         */
        private val defaultClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { newInstance() }

        fun default(): WidgetNetClient {
            return defaultClient
        }

        internal fun newInstance(): WidgetNetClient {
            val base = NetClient.Builder()
            // Responses are parsed as BaseResponse<T> wrapping the requested type.
            base.addResponseConverterFactory(object : IConverter.Factory {
                val gson = Gson()
                override fun responseBodyConverter(
                    type: Type
                ): IConverter<ResponseBody, *> {
                    // The adapter targets the wrapper, so a request for type User is parsed as
                    // BaseResponse<User>.
                    val adapter = gson.getAdapter(
                        TypeToken.getParameterized(BaseResponse::class.java, type)
                    )
                    return Converters.GsonResponseConverter(adapter, gson)
                }
            })
            return WidgetNetClient(base.build())
        }
    }

    fun requestUrl(url: String): ComboNetClient.ComboInitiatedRequest {
        // Wraps the request that netClient creates for this URL.
        return ComboNetClient.ComboInitiatedRequest(netClient.url(url))
    }
}
