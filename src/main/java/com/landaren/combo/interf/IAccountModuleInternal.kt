/*
 * Puts a redirect layer over five of IAccountModule's default methods and declares
 * invalidLoginState for implementers. Each override asks the companion runtimeDirector whether its
 * slot index, 0 to 4, is redirected. If it is, the call goes to invocationDispatch with this
 * followed by the arguments. Otherwise it falls through to the IAccountModule default, and with no
 * director set every call takes that default path.
 */
package com.landaren.combo.interf

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.combo.interf.IAccountModule.IAccountModuleInitCallback

interface IAccountModuleInternal: IAccountModule {
    override fun safeInit(callback: IAccountModuleInitCallback) {
        // The null-safe comparison makes a missing director count as not redirected.
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, null, arrayOf(this, callback))
            return
        }
        super.safeInit(callback)
    }
    override fun canAutoLogin(): Boolean {
        if (runtimeDirector?.isRedirect(1) == true) {
            // The dispatched result is cast to the declared return type, so whatever handles slot
            // 1 must yield a Boolean.
            return runtimeDirector?.invocationDispatch(1, null, arrayOf(this)) as Boolean
        }
        return super.canAutoLogin()
    }
    override fun currentAid(): String? {
        if (runtimeDirector?.isRedirect(2) == true) {
            return runtimeDirector?.invocationDispatch(2, null, arrayOf(this)) as String?
        }
        return super.currentAid()
    }
    override fun currentMid(): String? {
        if (runtimeDirector?.isRedirect(3) == true) {
            return runtimeDirector?.invocationDispatch(3, null, arrayOf(this)) as String?
        }
        return super.currentMid()
    }
    override fun currentCookieToken(resultCallback: (String) -> Unit) {
        if (runtimeDirector?.isRedirect(4) == true) {
            runtimeDirector?.invocationDispatch(4, null, arrayOf(this, resultCallback))
            return
        }
        super.currentCookieToken(resultCallback)
    }
    companion object {
        @JvmStatic
        var runtimeDirector: RuntimeDirector? = null
    }
    /**
     * There is no default body, so every implementer must supply invalidLoginState.
     */
    fun invalidLoginState()
}
