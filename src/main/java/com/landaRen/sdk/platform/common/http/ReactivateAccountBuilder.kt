/*
 * Builds a JSON POST of the given body and sets X-Rpc-Language to lang. It is the one builder here
 * that sends a language header and no risk header.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import okhttp3.RequestBody

class ReactivateAccountBuilder(private val body: RequestBody, private val lang: String) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * lang goes out as the header value exactly as passed, because nothing here checks it or
     * supplies a default.
     */
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder =
        if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(
            0, this, arrayOf<Any>(builder)
        ) as OkHttpRequestBuilder else builder.post(
            body
        ).headers(
            "Content-Type" to "application/json",
            "Accept" to "application/json",
            "X-Rpc-Language" to lang
        )
}
