/*
 * A logout callback with no behaviour of its own. Each outcome only forwards to the
 * RuntimeDirector when a redirect is registered for its index, 0 for cancel, 1 for failure and 2
 * for success, and otherwise returns having done nothing.
 */
package com.landaren.zennorio.main.page

import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class LogoutCallback2 : IAccountModule.ILogoutCallback {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onCancel() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("27953add", 0)) {
            runtimeDirector.invocationDispatch("27953add", 0, this, *EmptyArgs.INSTANCE)
        }
    }

    /**
     * The failure code and exception reach anything only through the redirect; otherwise they are
     * dropped.
     */
    override fun onFailed(code: Int, e: Exception) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("27953add", 1)) {
            runtimeDirector.invocationDispatch("27953add", 1, this, code, e)
        }
    }

    override fun onSuccess(message: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("27953add", 2)) {
            runtimeDirector.invocationDispatch("27953add", 2, this, message)
        }
    }

}
