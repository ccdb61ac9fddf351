/*
 * Implements the TapTap verify call of ApiContract.TapTapVerify by delegating to
 * TapTapManager.compileTaptapModel with false as its third argument, and returns that Observable
 * of PhoneLoginEntity unchanged. When index 0 is redirected, the dispatcher's result is cast to
 * that Observable type instead.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Observable

class BindTaptapModel : ApiContract.TapTapVerify {

    /**
     * The cast is unchecked because generics are erased, so a dispatcher result with the wrong
     * item type fails only later, when the items are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun taptapVerify(
        macKey: String,
        kid: String
    ): Observable<PhoneLoginEntity> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(0, this, arrayOf(macKey, kid)) as Observable<PhoneLoginEntity>
        }
        return TapTapManager.getInstance().compileTaptapModel(macKey, kid, false)
    }

    companion object {
        // Hotfix hook: when set, redirected calls are handled by the patch
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
