/*
 * Prepares a JSON POST of a prebuilt RequestBody plus an x-rpc-risky header, with the same header
 * names and values as LoginBuilder.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import okhttp3.RequestBody

class PreGrantBuilder(private val body: RequestBody, private val riskyHeader: String) :
    Lambda<OkHttpRequestBuilder>(1),
    (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * isRedirect and invocationDispatch share dispatch index 0, and builder is wrapped in a
     * one-element Any array as the only argument.
     */
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder =
        if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(
            0, this, arrayOf<Any>(builder)
        ) as OkHttpRequestBuilder else builder.post(
            body
        ).headers(
            "Content-Type" to "application/json",
            "Accept" to "application/json",
            "x-rpc-risky" to riskyHeader
        )
}
