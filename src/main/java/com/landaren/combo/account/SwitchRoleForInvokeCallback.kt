/*
 * Reports a role switch to an IInvokeCallback. On both paths it also closes the "SWITCH_ROLE"
 * action in the performance module when one is available. Success passes the JSON through. Failure
 * drops the code and exception and always reports -104.
 */
package com.landaren.combo.account

import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class SwitchRoleForInvokeCallback(
    private val callback: IInvokeCallback
) : IAccountModule.ISwitchRoleCallback {
    override fun onSuccess(resultJson: String) {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@SwitchRoleForInvokeCallback,arrayOf(resultJson))
            return
        }
        callback.callbackSuccess(resultJson)
        // The action ends after the caller is notified. A null performanceModule skips the timing
        // step without changing the result.
        val provider = ComboInternal.performanceModule()
        provider?.onActionEnd("SWITCH_ROLE")
    }

    override fun onFailed(code: Int, msg: Exception) {
        runtimeDirector?.takeIf {
            it.isRedirect(1)
        }?.run {
            invocationDispatch(1, this@SwitchRoleForInvokeCallback,arrayOf(code,msg))
            return
        }
        callback.callback(-104,"mdk switch role failed")
        val provider = ComboInternal.performanceModule()
        provider?.onActionEnd("SWITCH_ROLE", "FAILURE")
    }
    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
