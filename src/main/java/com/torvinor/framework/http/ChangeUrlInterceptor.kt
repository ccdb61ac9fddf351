/*
 * OkHttp interceptor that rewrites the URL of selected requests before handing them down the
 * chain. A request whose needed_change_url header is exactly "false" is forwarded untouched.
 * Otherwise, if the encoded path contains any of a fixed set of keywords, SDKInfo.gameBiz() is
 * prepended to the path. When SDKInfo.domainPrefix() is non-empty, one of four known hosts is also
 * swapped for a prefixed host. No state is kept between calls, since both SDKInfo values are read
 * again on each request.
 */
package com.torvinor.framework.http

import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.info.SDKInfo
import okhttp3.Interceptor
import okhttp3.Response

class ChangeUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // TextUtils.equals treats a missing (null) header as not equal, so only the literal value
        // "false" skips rewriting.
        val neededChangeUrl = TextUtils.equals(request.header("needed_change_url"), "false")
        if (neededChangeUrl) {
            return chain.proceed(request)
        }
        val builder = request.newBuilder()
        val httpUrl = request.url()
        val encodedPath = httpUrl.encodedPath()
        ComboLog.d("changeUrlInterceptor:$encodedPath")
        // Each keyword is a substring test, so a path like "/v1/guestbook" matches "guest" too.
        if (!TextUtils.isEmpty(encodedPath)
            && (encodedPath.contains("guest") || encodedPath.contains("shield") || encodedPath.contains("launcher") || encodedPath.contains(
                "granter"
            )
                    || encodedPath.contains("panda")
                    || encodedPath.contains("guard") || encodedPath.contains("postman") || encodedPath.contains(
                "shopwindow"
            )
                    || encodedPath.contains("luckycat") || encodedPath.contains("tally") || encodedPath.contains("cashier") || encodedPath.contains(
                "agreement"
            ) || encodedPath.contains("red_dot"))
        ) {
            // Prefix the path with the game biz and swap the API host for the prefixed one
            val gameBiz = SDKInfo.gameBiz()
            // For example, path "/login" with gameBiz "abc" becomes "/abc/login".
            val newEncodedPath = "/$gameBiz$encodedPath"
            var newHost = httpUrl.host()
            // With an empty prefix the host stays as it is, but the path is still prefixed.
            if (!TextUtils.isEmpty(SDKInfo.domainPrefix())) {
                // Only these exact hosts change, and the leading "api" is replaced: prefix "x"
                // turns "api-sdk.studio.example" into "x-sdk.studio.example".
                if (TextUtils.equals(
                        httpUrl.host(),
                        "api-sdk.studio.example"
                    )
                ) {
                    newHost = SDKInfo.domainPrefix() + "-sdk.studio.example"
                } else if (TextUtils.equals(
                        httpUrl.host(),
                        "api-sdk-os.studio.example"
                    )
                ) {
                    newHost = SDKInfo.domainPrefix() + "-sdk-os.studio.example"
                } else if (TextUtils.equals(
                        httpUrl.host(),
                        "api-sdk-os.overseas.example"
                    )
                ) {
                    newHost = SDKInfo.domainPrefix() + "-sdk-os.overseas.example"
                } else if (TextUtils.equals(
                        httpUrl.host(),
                        "api-sdk-pts.studio.example"
                    )
                ) {
                    newHost = SDKInfo.domainPrefix() + "-sdk-pts.studio.example"
                }
            }
            // newBuilder keeps the original method, headers and body, so only the URL differs.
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
