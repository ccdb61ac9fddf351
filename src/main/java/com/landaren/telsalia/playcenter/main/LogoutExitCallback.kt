/*
 * Callback for an account-module exit request; failure and success are both ignored unless the
 * RuntimeDirector redirects them, using index 0 and 1 under one key.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 登出软件的回调
 */
class LogoutExitCallback : IAccountModule.IExitCallback {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onFailed(code: Int, e: Exception) {
        if (m__m?.isRedirect("7acdb3ca", 0) == true) {
            m__m?.invocationDispatch("7acdb3ca", 0, this, code, e)
            return
        }
    }

    /**
     * The message is not used here without a redirect.
     */
    override fun onSuccess(message: String) {
        if (m__m?.isRedirect("7acdb3ca", 1) == true) {
            m__m?.invocationDispatch("7acdb3ca", 1, this, message)
            return
        }
    }

}
