/*
 * Posts a prebuilt RequestBody as JSON through an OkHttpRequestBuilder. Unlike the builders that
 * send x-rpc-risky, it adds only Content-Type and Accept.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import okhttp3.RequestBody

class LoginByAuthTicketBuilder(private val body: RequestBody) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * If isRedirect(0) is true but invocationDispatch yields null, the cast to the non-null
     * OkHttpRequestBuilder type throws.
     */
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder =
        if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(
            0, this, arrayOf<Any>(builder)
        ) as OkHttpRequestBuilder else builder.post(
            body
        ).headers(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
}
