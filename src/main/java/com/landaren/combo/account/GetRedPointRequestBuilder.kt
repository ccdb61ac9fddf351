/*
 * Builds the red-point request: it posts the given params, then applies ComboNetClient's common
 * headers to the same builder and returns it.
 */
package com.landaren.combo.account

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

class GetRedPointRequestBuilder(private val params: Map<String, Any?>) : (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        return builder.apply{
            post(params)
        }.let {
            ComboNetClient.fullCommonHeader(it)
        }
    }
}
