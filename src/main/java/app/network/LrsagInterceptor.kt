/*
 * OkHttp interceptor that, only while LogRetentionHelper.isMinor() is true, tags each request with
 * the MINOR Lrsag code as the lrsag query parameter and the x-rpc-lrsag header.
 */
package app.network

import com.landaren.platform.utilities.LogRetentionHelper
import okhttp3.Interceptor
import okhttp3.Response

class LrsagInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!LogRetentionHelper.isMinor()) {
            return chain.proceed(request)
        }
        val oldUrl = request.url()
        val urlBuilder = oldUrl.newBuilder()
        // An lrsag parameter already in the URL is kept rather than duplicated, while header()
        // replaces any existing header value.
        if (oldUrl.queryParameter("lrsag") == null) {
            urlBuilder.addQueryParameter("lrsag", LogRetentionHelper.Lrsag.MINOR.code.toString())
        }
        val url = urlBuilder.build()
        val rb = request.newBuilder().url(url)
            .header("x-rpc-lrsag", LogRetentionHelper.Lrsag.MINOR.code.toString())
        return chain.proceed(rb.build())
    }
}
