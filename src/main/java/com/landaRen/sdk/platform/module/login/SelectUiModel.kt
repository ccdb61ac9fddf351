/*
 * Serves three login API contracts by passing each call straight through to a backend: token
 * auto-login, guest login and a third-party verify. Each method first checks the shared static
 * director for its own index and, if redirected, returns the dispatched result cast to the
 * contract's Observable type. Otherwise it hands off to AccountService or the TapTap manager
 * singleton. The class keeps no state between calls.
 */
package com.landaRen.sdk.platform.module.login

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.entity.GuestLoginEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.RequestBody
import rx.Observable

class SelectUiModel : ApiContract.AutoLogin, ApiContract.GuestLogin,
    ApiContract.TapTapVerify {

    companion object {
        // Hotfix hook; when set, redirected calls go through invocationDispatch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun verifyToken(uid: String?, token: String?): Observable<PhoneLoginEntity> {
        val runtimeDirector = m__m
        // Indices are fixed per method (guestLogin 0, verifyToken 1, taptapVerify 2), so a patch
        // can redirect one method without touching the others.
        if (runtimeDirector?.isRedirect(1) == true) {
            return runtimeDirector.invocationDispatch(1, this, arrayOf(uid, token)) as Observable<PhoneLoginEntity>
        }

        // A null uid or token stays in the map as a null value, because mapOf does not filter
        // entries.
        val params = mapOf(
            "uid" to uid,
            "token" to token
        )
        return AccountService.autoLogin(params)
    }

    override fun guestLogin(body: RequestBody): Observable<GuestLoginEntity> {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(0) == true) {
            return runtimeDirector.invocationDispatch(0, this, arrayOf(body)) as Observable<GuestLoginEntity>
        }
        return AccountService.guestLogin(body)
    }


    override fun taptapVerify(macKey: String, kid: String): Observable<PhoneLoginEntity> {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(2) == true) {
            return runtimeDirector.invocationDispatch(2, this, arrayOf(macKey, kid)) as Observable<PhoneLoginEntity>
        }
        return TapTapManager.getInstance().compileTaptapModel(macKey,kid,false)
    }
}
