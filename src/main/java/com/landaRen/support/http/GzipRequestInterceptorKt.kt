/*
 * Asks the server for gzip on requests that carry a body and set no Accept-Encoding of their own,
 * then expands the body of a 200 reply itself. Because the header is set explicitly, OkHttp does
 * not decompress it transparently.
 */
package com.landaRen.support.http

import com.landaren.hotfix.runtime.patch.RuntimeDirector

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

internal class GzipRequestInterceptorKt : Interceptor {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun intercept(chain: Interceptor.Chain): Response = if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(0, this, arrayOf<Any>(chain)) as Response
                                                                    else {
        val originRequest = chain.request()

        // Requests without a body, or with an Accept-Encoding chosen by the caller, pass through
        // untouched.
        if (originRequest.body() == null || originRequest.header("Accept-Encoding") != null) {
            chain.proceed(originRequest)
        } else {
            val response = chain.proceed(originRequest.newBuilder()
                .header("Accept-Encoding", "gzip")
                .build())
            // Only 200 replies are rebuilt; replies with other codes are returned as received.
            if (response.code() == 200) {
                val mediaType = response.body()?.contentType()
                // bytes() reads and consumes the whole body, which is why a new body is built from
                // dataBytes with the original content type.
                var dataBytes = response.body()?.bytes()

                // The first Accept-Encoding or Content-Encoding header, in any letter case, whose
                // value contains gzip triggers one decompression; break prevents a second pass
                // when both headers say gzip.
                for (key in response.headers().names()) {
                    if (key.equals("Accept-Encoding", true) || key.equals("Content-Encoding", true)) {
                        if (response.headers().get(key)?.contains("gzip", true) == true) {
                            dataBytes = GZIPUtils.uncompress(dataBytes)
                            break
                        }
                    }
                }
                response.newBuilder()
                    .body((dataBytes?.let { ResponseBody.create(mediaType, it) }))
                    .build()
            } else {
                response
            }
        }
    }
}
