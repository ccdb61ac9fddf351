/*
 * Maps an SDK logout result onto a switch-role callback. Failures carry code -999 and the SDK
 * message.
 */
package com.landaren.combo.account

import com.landaRen.sdk.platform.callback.LogoutCallback
import com.landaren.combo.interf.IAccountModule

class SwitchRoleLogoutCallback(private val callback: IAccountModule.ISwitchRoleCallback) : LogoutCallback {
    override fun onSuccess() {
        callback.onSuccess("miHoYo sdk switch role success.")
    }

    override fun onFailed(s: String) {
        callback.onFailed(-999, RuntimeException(s))
    }
}
