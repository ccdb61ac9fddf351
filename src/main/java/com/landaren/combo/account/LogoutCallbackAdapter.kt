/*
 * Relays the SDK's logout result to an optional account-module callback. A null callback still
 * lets the SDK-side logout steps run.
 */
package com.landaren.combo.account

import com.landaRen.sdk.platform.callback.LogoutCallback
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaren.combo.interf.IAccountModule

class LogoutCallbackAdapter(val callback: IAccountModule.ILogoutCallback?) : LogoutCallback {
    override fun onSuccess() {
        LoginManager.getInstance().logoutWithZennoRio()
        callback?.onSuccess("miHoYo sdk logout success.")
    }

    override fun onFailed(msg: String?) {
        // Failure is reported with code 0.
        callback?.onFailed(0, RuntimeException(msg))
    }
}
