/*
 * Exposes the account-deletion request as an Observable, either handing the call to a
 * RuntimeDirector redirect or forwarding the request body to AccountService.guestDelete.
 */
package com.landaRen.sdk.platform.module.unregister

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.RequestBody
import rx.Observable

/**
 * @Description 注销接口调用service
 */
object UnRegisterService {
    @JvmField
    var m__m: RuntimeDirector? = null

    fun guestDelete(body: RequestBody) : Observable<Any> {
        val runtimeDirector: RuntimeDirector? = m__m
        // The call is redirected only when m__m is set and reports index 0; otherwise the body
        // goes straight to AccountService.
        return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0,UnRegisterService , arrayOf(body)) as Observable<Any>
        } else AccountService.guestDelete(body)
    }
}
