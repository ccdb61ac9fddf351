/*
 * Sets up the order-creation POST. It sends the params as the body, adds a skip_report_request
 * header of "true", then applies the client's common headers.
 */
package com.torvinor.module.platform

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

internal class CreateOrderRequestConfig(private val params: HashMap<String, Any?>) : (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        builder.post(params)
        builder.header("skip_report_request", true.toString())
        return ComboNetClient.fullCommonHeader(builder)
    }
}
