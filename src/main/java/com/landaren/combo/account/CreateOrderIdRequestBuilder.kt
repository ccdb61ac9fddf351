/*
 * Builds the create-order request: it posts the given params, adds a skip_report_request header
 * set to "true", then applies ComboNetClient's common headers and returns the result.
 */
package com.landaren.combo.account

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

class CreateOrderIdRequestBuilder(val params: Map<String, Any?>) : (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder { // 生成下单数据
        with(builder) {
            post(params)
            header("skip_report_request", "true")
        }
        return ComboNetClient.fullCommonHeader(builder)
    }

}
