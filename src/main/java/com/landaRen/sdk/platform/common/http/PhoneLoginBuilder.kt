/*
 * Builds a JSON POST from a String-to-String map of body fields, using the post overload that
 * takes a Map.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class PhoneLoginBuilder(private val bodyParams: Map<String, String>) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * When isRedirect(0) is true, this code sets no body or headers itself. Each header is a
     * name-to-value Pair built with Kotlin's to.
     */
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder =
        if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(
            0, this, arrayOf<Any>(builder)
        ) as OkHttpRequestBuilder else builder.post(
            bodyParams
        ).headers(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
}
