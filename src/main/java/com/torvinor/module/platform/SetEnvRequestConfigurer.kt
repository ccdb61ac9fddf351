/*
 * Adds app id, channel id and client type as query parameters through sortQueries. It then returns
 * the builder with the common headers filled in by ComboNetClient.
 */
package com.torvinor.module.platform

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object SetEnvRequestConfigurer : Function1<OkHttpRequestBuilder, OkHttpRequestBuilder> {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            // A redirect through m__m must return an OkHttpRequestBuilder, because its result is
            // cast to that type.
            return director.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
        }
        builder.sortQueries(
            "app_id" to SDKInfo.getEnvInfo().appId.toString(),
            "channel_id" to SDKInfo.getChannelId().toString(),
            "client_type" to SDKInfo.getClientType().toString(),
        )
        return ComboNetClient.fullCommonHeader(builder)
    }

    @JvmField
    var m__m: RuntimeDirector? = null

}
