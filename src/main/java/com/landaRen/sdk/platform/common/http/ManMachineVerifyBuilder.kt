/*
 * Prepares a JSON POST of a PreCheckEntity, then passes the builder to
 * ComboNetClient.fullCommonHeader, and the caller gets what that call returns. Of the builders
 * here, it is the only one that takes this extra step.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.entity.PreCheckEntity
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class ManMachineVerifyBuilder(private val checkEntity: PreCheckEntity) :
    Lambda<OkHttpRequestBuilder>(1), (OkHttpRequestBuilder) -> OkHttpRequestBuilder {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        if (m__m?.isRedirect(
                0
            ) == true
        ) return m__m?.invocationDispatch(
            0, this, arrayOf<Any>(builder)
        ) as OkHttpRequestBuilder
        // The value this chain returns is dropped, and fullCommonHeader receives the original
        // builder instance.
        builder.post(
            checkEntity
        ).headers(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
        return ComboNetClient.fullCommonHeader(builder)
    }
}
