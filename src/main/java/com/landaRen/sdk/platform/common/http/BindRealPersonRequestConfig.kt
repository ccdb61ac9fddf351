/*
 * Posts a RealPersonRequest object and sends gameBiz in the x-rpc-app_id header next to the JSON
 * Content-Type and Accept headers; a set m__m redirecting index 0 replaces this whole result.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.entity.RealPersonRequest
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

internal class BindRealPersonRequestConfig(
    private val request: RealPersonRequest,
    private val gameBiz: String,
) : Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        // Let an installed hotfix patch take over this call.
        m__m?.let { runtimeDirector ->
            if (runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
            }
        }

        // post receives the entity object rather than a RequestBody, so how it becomes bytes is
        // left to the builder's post overload; for example gameBiz "x" yields the header
        // x-rpc-app_id: x.
        return builder.post(request).headers(
            ("Content-Type" to "application/json"),
            ("Accept" to "application/json"),
            ("x-rpc-app_id" to gameBiz),
        )

    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
