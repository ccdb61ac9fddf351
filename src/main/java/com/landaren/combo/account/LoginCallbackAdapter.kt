/*
 * Turns a channel login result into a combo login. Cancel and failure go straight to the caller.
 * Success refreshes the passport cookie token when passport is open, then starts combo login with
 * a callback built from the channel result.
 */
package com.landaren.combo.account

import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.LoginCallback
import com.landaren.combo.interf.IAccountModule
import org.json.JSONObject

class LoginCallbackAdapter(private val callback: IAccountModule.ILoginCallback) : LoginCallback {

    override fun onFailed(code: Int, msg: String?) {
        callback.onFailed(code = code, exception = RuntimeException(msg ?: "miHoYo sdk login failed"))
    }

    override fun onSuccess(
        uid: String?,
        token: String?,
        guest: Boolean,
        newRegister: Boolean,
        realName: Boolean
    ) {
        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.refreshCookieToken(null)
        }
        val json = JSONObject().apply {
            // With Android's JSONObject, putting a null value removes the key, so a null uid or
            // token is left out of the payload. The callback gets an empty string for a null uid.
            put("uid", uid)
            put("token", token)
            put("guest", guest)
            put("is_new_register", newRegister)
        }
        MDKCNModule.startComboLogin(json, MDKCNModule.comboLoginCallback(token, uid ?: "", guest, newRegister, callback))
    }

    override fun onCancel() {
        callback.onCancel()
    }
}
