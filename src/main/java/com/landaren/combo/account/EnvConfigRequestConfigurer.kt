/*
 * Request-builder hook that adds app_id, channel_id and client_type as queries, then returns the
 * builder from ComboNetClient.fullCommonHeader.
 */
package com.landaren.combo.account

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

internal object EnvConfigRequestConfigurer :
    Function1<OkHttpRequestBuilder, OkHttpRequestBuilder> {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        // SDKInfo is read on each invoke, so the values are those current when the request is
        // built.
        builder.sortQueries(
            Pair("app_id", SDKInfo.envInfo.appId.toString()),
            Pair("channel_id", SDKInfo.channelId.toString()),
            Pair("client_type", SDKInfo.clientType.toString())
        )
        return ComboNetClient.fullCommonHeader(builder)
    }
}
