/*
 * OkHttp interceptor that tags outgoing requests with the lrsag minor marker and reads that marker
 * back from responses. For a minor, any request that is not blacklisted gets an lrsag query
 * parameter and an x-rpc-lrsag header. Otherwise, only requests under the tokenVerify URL get the
 * query parameter. After the request proceeds, a MINOR response header is stored in
 * LogRetentionHelper.lrsag.
 */
package com.landaren.combo.common

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.LogRetentionHelper.Lrsag
import com.landaren.platform.utilities.LogRetentionHelper.Lrsag.MINOR
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor 用于处理未成年人的访问规避
 *
 */
internal class AgeGateInterceptor : Interceptor {

    /**
     * Matches case-insensitively as a substring anywhere in the full URL, so a query such as
     * ?Topic=plat_explog_sdk_v2 matches too; returns on the first hit.
     */
    fun isInBlackList(url: HttpUrl, blackListKeywords: List<String> = listOf(
        "topic=plat_explog_sdk_v2",
        "combo/box/api/config")
    ): Boolean {
        val url = url.toString()
        blackListKeywords.forEach {
            if (url.contains(it, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var modifiedRequest = originalRequest
        // The query string is dropped so the prefix test below matches the tokenVerify endpoint
        // whatever parameters it carries.
        val useDomain = ConfigCenter.currentConfig().url("tokenVerify").substringBefore("?")
        val originalUrl = originalRequest.url()
        // For a minor whose URL is blacklisted, the request still reaches the tokenVerify prefix
        // check below.
        if (LogRetentionHelper.isMinor() && !isInBlackList(originalUrl)) {
            //判断是否是未成年用户
            LogUtils.d("AgeGateInterceptor - Minor user. Original url: $originalUrl")
            //未成年用户多添加一个原始 lrsag=1 的 query string 到 url
            val urlBuilder = originalUrl.newBuilder()
            // 检查 originalUrl 中是否已经有 lrsag 这个 query string 参数
            val hasLrsagQuery = originalUrl.queryParameter("lrsag") != null

            // An lrsag value that is already present is kept as it is rather than duplicated.
            if (!hasLrsagQuery) {
                LogUtils.d("AgeGateInterceptor - Adding query parameter: LRSAG=1")
                urlBuilder.addQueryParameter("lrsag", MINOR.code.toString())
            }
            modifiedRequest = originalRequest.newBuilder()
                .url(urlBuilder.build())
                .header("x-rpc-lrsag", MINOR.code.toString())
                .build()
        } else if (originalRequest.url().toString().startsWith(useDomain)){
            //falls back to use domain lrsag
            LogUtils.d("AgeGateInterceptor - Minor user. Original url: $originalUrl")
            //添加一个 lrsag=1 的 query string 到 url
            val urlBuilder = originalUrl.newBuilder()
            // 检查 originalUrl 中是否已经有 lrsag 这个 query string 参数
            val hasLrsagQuery = originalUrl.queryParameter("lrsag") != null

            // Same rule as the minor branch, but this branch sets no x-rpc-lrsag header.
            if (!hasLrsagQuery) {
                LogUtils.d("AgeGateInterceptor - Adding query parameter: LRSAG=1")
                urlBuilder.addQueryParameter("lrsag", MINOR.code.toString())
            }
            modifiedRequest = originalRequest.newBuilder()
                .url(urlBuilder.build())
                .build()
        } else {
            LogUtils.d("AgeGateInterceptor - Not a minor. Skipping LRSAG modification.")
        }
        val response = chain.proceed(modifiedRequest)

        // 处理返回结果
        val lrsagValue = response.headers("x-rpc-lrsag").firstOrNull()
        // Only the first x-rpc-lrsag header counts; a missing header passes null to fromString.
        val lrsag = Lrsag.fromString(lrsagValue)
        // Only MINOR is written back, so a response can never clear a stored minor flag.
        when (lrsag) {
            MINOR -> {
                LogUtils.d("AgeGateInterceptor - Minor user detected from response. Setting LRSAG to MINOR.")
                LogRetentionHelper.lrsag = lrsag
            }

            else -> Unit
        }

        return response
    }
}
