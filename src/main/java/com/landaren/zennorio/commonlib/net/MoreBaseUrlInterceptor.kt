/*
 * Sends OkHttp requests tagged with a urlname header to a base URL taken from ApiUtils, keeping
 * the original path and query. The header value is mapped through ApiType to a host type, and the
 * header is removed before the request goes out. Untagged requests, and those whose base URL fails
 * to parse, are passed on unchanged.
 */
package com.landaren.zennorio.commonlib.net

import com.landaren.zennorio.commonlib.utils.ApiUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class MoreBaseUrlInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        val oldHttpUrl = originalRequest.url()
        val builder = originalRequest.newBuilder()
        // When several urlname values are present, only the first one picks the host.
        val urlnameList = originalRequest.headers("urlname")
        if (urlnameList.isNotEmpty()) {
            //如果有这个header，先将配置的header删除，因此header仅用作app内部识别
            builder.removeHeader("urlname")
            // Unmatched types fall back to the API_CLOUD base URL; if parsing yields null, the
            // original request is sent with its urlname header still on it.
            val newHttpUrl = when(ApiType.getType(urlnameList[0])){
                ApiType.Type.API_BBS_TAKUMI -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_BBS_TAKUMI))
                ApiType.Type.API_UPGRADE -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_UPGRADE))
                ApiType.Type.API_CLOUD -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_CLOUD))
                ApiType.Type.API_CDN -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_CDN))
                ApiType.Type.API_ANNOUNCEMENT -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_ANNOUNCEMENT))
                ApiType.Type.API_CLOUD_MATRIX -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_MATRIX))
                ApiType.Type.API_FEEDBACK_REMIND -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_FEEDBACK_REMIND))
                ApiType.Type.API_MDK -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_MDK))
                ApiType.Type.API_CLOUD_ORDER ->  HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_CLOUD_ORDER))
                ApiType.Type.API_CDKEY ->  HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_CDKEY))
                else -> HttpUrl.parse(ApiUtils.getBaseUrl(ApiUtils.HOST_TYPE.API_CLOUD))
            } ?: return chain.proceed(originalRequest)

            val newFullUrl = newHttpUrl
                .newBuilder()
                .apply {
                    oldHttpUrl.pathSegments().forEach {
                        addPathSegment(it)
                    }
                    // The query is copied in its encoded form so it is not percent-encoded a
                    // second time.
                    encodedQuery(oldHttpUrl.encodedQuery())
                }
                .build()
            // The builder still carries the original method, body and all other headers; only
            // urlname was removed.
            val newRequest = builder.url(newFullUrl).build()
            return chain.proceed(newRequest)
        } else {
            return chain.proceed(originalRequest)
        }
    }
}
