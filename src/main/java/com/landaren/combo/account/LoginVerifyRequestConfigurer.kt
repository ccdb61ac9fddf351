/*
 * Request-builder hook that posts the given params as the body, then returns the builder from
 * ComboNetClient.fullCommonHeader.
 */
package com.landaren.combo.account

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

internal class LoginVerifyRequestConfigurer(
    private val params: HashMap<String, Any?>
) : Function1<OkHttpRequestBuilder, OkHttpRequestBuilder> {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        builder.post(params)
        return ComboNetClient.fullCommonHeader(builder)
    }
}
