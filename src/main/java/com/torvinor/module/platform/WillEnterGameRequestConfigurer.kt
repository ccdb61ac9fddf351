/*
 * Sets up the will-enter-game request as a POST of the params map given at construction. It
 * returns the builder with the common headers added by ComboNetClient.
 */
package com.torvinor.module.platform

import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class WillEnterGameRequestConfigurer(private val params: HashMap<String, Any?>) : Function1<OkHttpRequestBuilder, OkHttpRequestBuilder> {
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            // A redirect through m__m has to return an OkHttpRequestBuilder, because of the cast.
            return director.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
        }
        builder.post(params)
        return ComboNetClient.fullCommonHeader(builder)
    }
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
