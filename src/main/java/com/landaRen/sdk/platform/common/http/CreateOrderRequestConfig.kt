/*
 * Posts a stored RequestBody and adds three headers: JSON Content-Type and Accept, and
 * skip_report_request with the string "true"; an assigned m__m redirecting index 0 returns its own
 * builder instead.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import okhttp3.RequestBody

internal class CreateOrderRequestConfig(private val body: RequestBody) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        // Let an installed hotfix patch take over this call.
        m__m?.let { runtimeDirector ->
            if (runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
            }
        }
        // Headers are applied after post, so the returned builder carries both the body and all
        // three header pairs.
        return builder.post(body).headers(
            ("Content-Type" to "application/json"),
            ("Accept" to "application/json"),
            "skip_report_request" to "true"
        )
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
