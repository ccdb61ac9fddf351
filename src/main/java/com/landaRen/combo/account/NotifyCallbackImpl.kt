package com.landaren.combo.account

import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.interf.IAccountModule

class NotifyCallbackImpl : IAccountModule.IMiHoYoSDKNotifyCallback {
    /**
     * An SDK-initiated account switch reaches the game as a "logout" notification.
     */
    override fun onAccountSwitch() {
        InvokeNotify.notify("logout", "miHoYo sdk主动切换账号")
        ComboLoginManager.logoutSuccess()
    }

    override fun onBindPhoneNotify(s: String?) {
        // Null payloads are sent as empty strings.
        InvokeNotify.notify("bind_mobile_account", s ?: "")
    }

    override fun onOpenBind() {
        InvokeNotify.notify("guest_bind_uid")
    }

    override fun onRealNameNotify(s: String?) {
        InvokeNotify.notify("real_name_account", s ?: "")
    }

    /**
     * Ignored: no notification is sent.
     */
    override fun onBindUserCenterNotify(s: String?, s1: String?, s2: String?) {
    }
}
