/*
 * Posts the given params as the request body and returns the builder after the client's common
 * headers are added.
 */
package com.torvinor.module.platform

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

internal class LoginVerifyRequestConfig(private val params: HashMap<String, Any?>) : (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        builder.post(params)

        return ComboNetClient.fullCommonHeader(builder)
    }
}
