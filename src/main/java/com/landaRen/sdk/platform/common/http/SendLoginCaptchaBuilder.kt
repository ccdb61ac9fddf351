/*
 * Builds a JSON POST from a map of String fields and tags it with x-rpc-risky, combining
 * PhoneLoginBuilder's map body with the risk header.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class SendLoginCaptchaBuilder(
    private val bodyParams: Map<String, String>,
    private val riskyHeader: String
) : Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * A null m__m makes the ?. call yield null, so the comparison with true is false and the local
     * branch runs.
     */
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder =
        if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(
            0, this, arrayOf<Any>(builder)
        ) as OkHttpRequestBuilder else builder.post(
            bodyParams
        ).headers(
            "Content-Type" to "application/json",
            "Accept" to "application/json",
            "x-rpc-risky" to riskyHeader
        )
}
