/*
 * Builds the product-list request by posting the body params and then applying ComboNetClient's
 * common headers to the same builder.
 */
package com.landaren.combo.account

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

class FetchProductListRequestBuilder(val bodyParams: Map<String, Any?>) : (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        return builder.apply{
            post(bodyParams)
        }.let {
            ComboNetClient.fullCommonHeader(it)
        }
    }

}
