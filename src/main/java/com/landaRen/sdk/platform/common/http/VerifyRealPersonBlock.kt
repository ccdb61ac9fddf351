/*
 * Wraps a real-person request as a function that a caller applies to an OkHttpRequestBuilder to
 * post it with JSON headers and the game biz as app id; an installed hot-fix director can take
 * over the call instead.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.entity.RealPersonRequest
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Description:
 * 为实名认证请求设置请求体和请求头
 */
class VerifyRealPersonBlock(private val request: RealPersonRequest, private val gameBiz: String) :
    (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    companion object {
        // 热修复运行时按名称注入
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override operator fun invoke(okHttpRequestBuilder: OkHttpRequestBuilder): OkHttpRequestBuilder {
        val runtimeDirector = m__m
        // Index 0 marks invoke: patched code runs only when a director is set and reports index 0
        // redirected, and its result is cast back to the builder type.
        return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any>(okHttpRequestBuilder)) as OkHttpRequestBuilder
        } else {
            // The chained builder is returned, so the caller can keep configuring it.
            okHttpRequestBuilder.post(request).headers(
                "Content-Type" to "application/json",
                "Accept" to "application/json",
                "x-rpc-app_id" to gameBiz
            )
        }
    }

}
