/*
 * Sets up a builder for a JSON POST of the given RequestBody with Content-Type, Accept and
 * x-rpc-risky headers; the last takes its value from riskyHeader.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import okhttp3.RequestBody

class PreGrantByTicketBuilder(
    private val body: RequestBody,
    private val riskyHeader: String
) : Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Both branches yield an OkHttpRequestBuilder: the dispatched result is cast, and the local
     * branch returns whatever headers returns.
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
