/*
 * Posts an EmailCaptchaRequest entity with JSON Content-Type and Accept headers and copies
 * riskyHeader verbatim into x-rpc-risky; when m__m is set and redirects index 0, the dispatched
 * builder is returned instead.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.entity.EmailCaptchaRequest
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

/**
 * riskyHeader goes out as-is with no checks, so its formatting is the caller's job.
 */
internal class EmailCaptchaByTicketRequestConfig(private val checkEntity: EmailCaptchaRequest,private val riskyHeader:String) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        // Let an installed hotfix patch take over this call.
        m__m?.let { runtimeDirector ->
            if (runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(builder)) as OkHttpRequestBuilder
            }
        }
        // post gets the entity object itself rather than a RequestBody.
        return builder.post(checkEntity).headers(
            ("Content-Type" to "application/json"),
            ("Accept" to "application/json"),
            "x-rpc-risky" to riskyHeader
        )
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
