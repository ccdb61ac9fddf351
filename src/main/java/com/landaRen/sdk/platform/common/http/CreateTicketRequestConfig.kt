/*
 * Wraps one request's setup as a function value: applied to an OkHttpRequestBuilder it posts the
 * constructor's RequestBody and adds JSON Content-Type and Accept, unless an assigned
 * RuntimeDirector claims index 0 first.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import okhttp3.RequestBody

internal class CreateTicketRequestConfig(private val body: RequestBody) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        // Let an installed hotfix patch take over this call.
        m__m?.let { runtimeDirector ->
            if (runtimeDirector.isRedirect(0)) {
                // Returning here ends invoke; the caller gets whatever builder the dispatcher
                // produced, with nothing added by this class.
                return runtimeDirector.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
            }
        }
        return builder.post(body).headers(
            ("Content-Type" to "application/json"),
            ("Accept" to "application/json")
        )
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
