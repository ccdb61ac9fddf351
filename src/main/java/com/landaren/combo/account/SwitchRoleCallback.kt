/*
 * Wraps a switch-role callback so that ComboLoginManager.switchRoleSuccess runs before the caller
 * learns of a success. Failures are forwarded with the same code and exception. Each method checks
 * its own redirect index first.
 */
package com.landaren.combo.account

import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class SwitchRoleCallback(private val callback: IAccountModule.ISwitchRoleCallback): IAccountModule.ISwitchRoleCallback {
    override fun onSuccess(jsonString: String) {
        runtimeDirector?.takeIf {
            it.isRedirect(1)
        }?.run {
            invocationDispatch(1, this@SwitchRoleCallback,arrayOf(jsonString))
            return
        }
        // switchRoleSuccess runs before the wrapped onSuccess, so any work the caller starts there
        // comes after the state update.
        ComboLoginManager.switchRoleSuccess()
        callback.onSuccess(jsonString)
    }

    override fun onFailed(code: Int, msg: Exception) {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@SwitchRoleCallback,arrayOf(code,msg))
            return
        }
        callback.onFailed(code, msg)
    }
    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
