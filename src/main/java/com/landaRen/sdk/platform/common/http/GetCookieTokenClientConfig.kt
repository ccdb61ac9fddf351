/*
 * Tunes an OkHttpClient.Builder rather than a request: a single shared object sets 20-second
 * connect and call timeouts, unless an assigned m__m redirects index 0.
 */
package com.landaRen.sdk.platform.common.http

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient

internal object GetCookieTokenClientConfig  : Lambda<OkHttpClient.Builder>(1), (OkHttpClient.Builder) -> OkHttpClient.Builder {

    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Let an installed hotfix patch take over this call.
        m__m?.let { runtimeDirector ->
            if (runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, arrayOf(builder)) as OkHttpClient.Builder
            }
        }
        builder.connectTimeout(20, TimeUnit.SECONDS)
        // callTimeout spans the whole call, from connecting through reading the response, so it
        // also caps the 20-second connect phase.
        return builder.callTimeout(20, TimeUnit.SECONDS)
    }
}
