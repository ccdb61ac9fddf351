/*
 * Decorates each outgoing OkHttp request before it goes down the chain. It adds a signed combo
 * token header only when the session has a user id, then every pair from getRequestHeaders. It
 * strips the otherUrl marker header, and in preview mode appends a ts timestamp query parameter.
 */
package http.interceptor

import account.AccountSession
import android.net.Uri
import com.landaren.zennorio.commonlib.utils.getRequestHeaders
import com.landaren.zennorio.commonlib.utils.isPreviewEnabled
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.Interceptor
import okhttp3.Response

class LoginStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val director = runtimeDirector
        if (director != null && director.isRedirect("-2bb3c70a", 0)) {
            return director.invocationDispatch("-2bb3c70a", 0, this, chain) as Response
        }
        val origin = chain.request()
        val newBuilder = origin.newBuilder()
        AccountSession.takeIf { AccountSession.hasUserId() }?.apply {
            newBuilder.addHeader("x-rpc-combo_token", AccountSession.buildSignedToken())
        }
        // addHeader appends rather than replaces, so a name already on the request ends up sent
        // with both values.
        getRequestHeaders().forEach { (name, value) ->
            newBuilder.addHeader(name, value)
        }
        val otherUrlTag = origin.headers("otherUrl")
        if (otherUrlTag.isNotEmpty()) {
            newBuilder.removeHeader("otherUrl")
            // Only the first otherUrl value is checked; when it is "true" the Referer header is
            // dropped too.
            if (otherUrlTag[0] == "true") {
                newBuilder.removeHeader("Referer")
            }
        }
        if (isPreviewEnabled()) {
            // Any failure while parsing or rebuilding the URL is swallowed, and the request keeps
            // its original URL.
            try {
                val builder = Uri.parse(origin.url().toString()).buildUpon()
                builder.appendQueryParameter("ts", System.currentTimeMillis().toString())
                newBuilder.url(builder.toString())
            }catch (e: Exception){}
        }
        return chain.proceed(newBuilder.build())
    }

    companion object {
        @JvmField
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
    }
}
