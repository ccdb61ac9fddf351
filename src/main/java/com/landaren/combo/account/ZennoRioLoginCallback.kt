/*
 * Handles a channel login like the plain login adapter, with extra steps. On success it first
 * calls the login manager's loginWithZennoRio, builds the combo login payload, refreshes the
 * passport cookie token when passport is open, and starts combo login. The caller's callback is
 * wrapped so that a successful combo login also calls startRequestPayABTestForCloud. Cancel and
 * failure pass through unchanged.
 */
package com.landaren.combo.account

import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.LoginCallback
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule
import org.json.JSONObject

class ZennoRioLoginCallback(private val callback: IAccountModule.ILoginCallback) : LoginCallback {
    override fun onFailed(code: Int, msg: String?) {
        callback.onFailed(code = code, exception = RuntimeException(msg ?: "miHoYo sdk login failed"))
    }

    override fun onSuccess(
        uuid: String,
        token: String?,
        guest: Boolean,
        newRegister: Boolean,
        realName: Boolean
    ) {
        LoginManager.getInstance().loginWithZennoRio()
        val json = JSONObject().apply {
            // uuid is non-null here, so the uid key is always present, while a null token drops
            // the token key.
            put("uid", uuid)
            put("token", token)
            put("guest", guest)
            put("is_new_register", newRegister)
        }

        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.refreshCookieToken(null)
        }
        MDKCNModule.startComboLogin(
            json,
            MDKCNModule.comboLoginCallback(
                channelToken = token,
                uuid = uuid,
                isGuest = guest,
                isNew = newRegister,
                callback = object : IAccountModule.ILoginCallback {
                    override fun onSuccess(
                        message: String,
                        entity: IAccountModule.ComboLoginResponseEntity
                    ) {
                        callback.onSuccess(message, entity)
                        // This runs only after the caller has been told of success, and it is
                        // skipped when payPlatformInternal returns null.
                        ComboInternal.payPlatformInternal()?.startRequestPayABTestForCloud()
                    }

                    override fun onCancel() {
                        callback.onCancel()
                    }

                    override fun onFailed(code: Int, e: Exception) {
                        callback.onFailed(code, e)
                    }
                }
            )
        )
    }

    override fun onCancel() {
        callback.onCancel()
    }
}
