/*
 * OkHttp interceptor that accepts the full set of configuration arguments and builder calls but
 * ignores them, passing each request down the chain unchanged.
 */
package app.chucker

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * No-op implementation.
 */
class ChuckerInterceptor @JvmOverloads constructor(
    context: Context,
    collector: Any? = null,
    maxContentLength: Any? = null,
    headersToRedact: Any? = null,
    alwaysReadResponseBody: Any? = null,
) : Interceptor {

    fun redact(vararg names: String): ChuckerInterceptor =  this

    /**
     * Returns the chain's own response for the unmodified request, so calls behave as if no
     * interceptor were installed.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    /**
     * Each setter returns the same builder without storing its argument, and build() creates an
     * interceptor from the context alone.
     */
    class Builder(val context: Context) {
        fun collector(collector: ChuckerCollector) = this
        fun maxContentLength(max: Long) = this
        fun redactHeaders(headerNames: Iterable<String>) = this
        fun redactHeaderNames(vararg headerNames: String) = this
        fun showNotification(show: Boolean) = this
        fun build() = ChuckerInterceptor(context)
    }
}
