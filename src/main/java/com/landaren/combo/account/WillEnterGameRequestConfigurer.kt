/*
 * Request-builder hook that posts params, adds the common headers, then sets x-rpc-package_name
 * from the application context's package name, or an empty string when it is null.
 */
package com.landaren.combo.account

import com.torvinor.openapi.ComboApplication
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

internal class WillEnterGameRequestConfigurer(
    private val params: HashMap<String, Any?>
) : (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        builder.post(params)
        ComboNetClient.fullCommonHeader(builder)
        val packageName: String? = ComboApplication.getContext().packageName
        return builder.header("x-rpc-package_name", packageName ?: "")
    }
}
