/*
 * Sets up a JSON POST whose body is a ModifyRealNameRequest object handed straight to post, not a
 * RequestBody built beforehand.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.entity.ModifyRealNameRequest
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class ModifyRealNameBuilder(private val request: ModifyRealNameRequest) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder =
        if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(
            0, this, arrayOf<Any>(builder)
        ) as OkHttpRequestBuilder else builder.post(
            request
        ).headers(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
}
