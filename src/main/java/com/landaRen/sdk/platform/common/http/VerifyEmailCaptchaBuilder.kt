/*
 * Prepares a JSON POST whose body is a VerifyEmailCaptchaRequest passed to post as an object, with
 * Content-Type and Accept headers.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.entity.VerifyEmailCaptchaRequest
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class VerifyEmailCaptchaBuilder(private val checkEntity: VerifyEmailCaptchaRequest) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * ManMachineVerifyBuilder also posts an entity, but this builder returns the chain's result
     * directly and never calls fullCommonHeader.
     */
    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder = if (m__m?.isRedirect(
            0
        ) == true
    ) m__m?.invocationDispatch(
        0, this, arrayOf<Any>(builder)
    ) as OkHttpRequestBuilder else builder.post(
        checkEntity
    ).headers(
        "Content-Type" to "application/json",
        "Accept" to "application/json"
    )
}
