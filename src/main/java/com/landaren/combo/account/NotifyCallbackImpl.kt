/*
 * Forwards SDK account notifications as named InvokeNotify events. A null phone or content value
 * is sent as an empty string.
 */
package com.landaren.combo.account

import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.interf.IAccountModule

class NotifyCallbackImpl : IAccountModule.IMiHoYoSDKNotifyCallback {
    override fun onAccountSwitch() {
        InvokeNotify.notify("logout", "miHoYo sdk主动切换账号")
        // An SDK-side account switch is announced as a logout first, and then ComboLoginManager is
        // told that the logout succeeded.
        ComboLoginManager.logoutSuccess()
    }

    override fun onBindPhoneNotify(phone: String?) {
        InvokeNotify.notify("bind_mobile_account", phone ?: "")
    }

    override fun onOpenBind() {
        InvokeNotify.notify("guest_bind_uid")
    }

    override fun onRealNameNotify(content: String?) {
        InvokeNotify.notify("real_name_account", content ?: "")
    }

    override fun onBindUserCenterNotify(type: String?, msg: String?, channelId: String?) {
    }
}
