/*
 * OkHttp interceptor with the same flow as ChangeUrlInterceptor. Requests whose needed_change_url
 * header is exactly "false" pass through unchanged. Otherwise a path containing any listed keyword
 * gets SDKInfo.gameBiz() prepended. When SDKInfo.domainPrefix() is non-empty, a match against four
 * fixed hosts swaps the leading "api" for that prefix. All other requests are forwarded as they
 * came, and the class holds no state of its own.
 */
package com.torvinor.framework.http

import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.info.SDKInfo
import okhttp3.Interceptor
import okhttp3.Response

class OfficialChangeUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A null header is not equal to "false", so requests without the header are still
        // considered for rewriting.
        val neededChangeUrl = TextUtils.equals(request.header("needed_change_url"), "false")
        if (neededChangeUrl) {
            return chain.proceed(request)
        }
        val builder = request.newBuilder()
        val httpUrl = request.url()
        val encodedPath = httpUrl.encodedPath()
        ComboLog.d("changeUrlInterceptor:$encodedPath")
        // Matching is by substring anywhere in the encoded path, not by whole path segments.
        if (!TextUtils.isEmpty(encodedPath) && (encodedPath.contains("guest")
                    || encodedPath.contains("shield")
                    || encodedPath.contains("launcher")
                    || encodedPath.contains("granter")
                    || encodedPath.contains("panda")
                    || encodedPath.contains("guard")
                    || encodedPath.contains("postman")
                    || encodedPath.contains("shopwindow")
                    || encodedPath.contains("luckycat")
                    || encodedPath.contains("tally")
                    || encodedPath.contains("cashier")
                    || encodedPath.contains("agreement")
                    || encodedPath.contains("red_dot"))
        ) {
            // Prefix the path with the game biz and swap the API host for the prefixed one
            val gameBiz = SDKInfo.gameBiz()
            // The encoded path already starts with "/", so gameBiz "abc" and path "/pay" give
            // "/abc/pay".
            val newEncodedPath = "/$gameBiz$encodedPath"
            var newHost = httpUrl.host()
            if (!TextUtils.isEmpty(SDKInfo.domainPrefix())) {
                // newHost still holds the original host here, so comparing it behaves like
                // comparing httpUrl.host(). Hosts outside these four are kept.
                if (TextUtils.equals(
                        newHost,
                        "api-sdk.studio.example"
                    )
                ) {
                    // For example, prefix "test" maps "api-sdk.studio.example" to
                    // "test-sdk.studio.example".
                    newHost = SDKInfo.domainPrefix() + "-sdk.studio.example"
                } else if (TextUtils.equals(
                        newHost,
                        "api-sdk-os.studio.example"
                    )
                ) {
                    newHost = SDKInfo.domainPrefix() + "-sdk-os.studio.example"
                } else if (TextUtils.equals(
                        newHost,
                        "api-sdk-os.overseas.example"
                    )
                ) {
                    newHost = SDKInfo.domainPrefix() + "-sdk-os.overseas.example"
                } else if (TextUtils.equals(
                        newHost,
                        "api-sdk-pts.studio.example"
                    )
                ) {
                    newHost = SDKInfo.domainPrefix() + "-sdk-pts.studio.example"
                }
            }
            // Host and path are replaced together on a copy of the URL, while query and scheme
            // carry over.
            return chain.proceed(
                builder.url(
                    httpUrl.newBuilder().host(newHost).encodedPath(newEncodedPath).build()
                ).build()
            )
        } else {
            return chain.proceed(request)
        }
    }
}
