/*
 * Turns a map of string body fields into a POST on the builder it is given, marked as JSON by its
 * Content-Type and Accept headers; a set RuntimeDirector answering true for index 0 supplies the
 * result instead.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

internal class AutoLoginRequestConfig(private val bodyParams: Map<String, String>) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        // Let an installed hotfix patch take over this call.
        m__m?.let { runtimeDirector ->
            if (runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
            }
        }
        return builder.post(bodyParams).headers(
            ("Content-Type" to "application/json"),
            ("Accept" to "application/json")
        )
    }

    companion object {
        /**
         * Shared by every instance as a static field; null until assigned, which keeps invoke on
         * its own path.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
