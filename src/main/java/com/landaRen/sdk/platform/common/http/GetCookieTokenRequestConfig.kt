/*
 * Sends the params map as a POST body after HttpCompleteUtils.completeNotSign has processed it,
 * with JSON Content-Type and Accept headers; an assigned m__m that redirects index 0 takes over
 * instead.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

internal class GetCookieTokenRequestConfig(private val params: HashMap<String, Any?>) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        // Let an installed hotfix patch take over this call.
        m__m?.let { runtimeDirector ->
            if (runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
            }
        }
        // completeNotSign runs on each invocation, not at construction, so changes made to the
        // held params map before the request is configured are included.
        return builder.post(HttpCompleteUtils.completeNotSign(params)).headers(
            ("Content-Type" to "application/json"),
            ("Accept" to "application/json")
        )
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
