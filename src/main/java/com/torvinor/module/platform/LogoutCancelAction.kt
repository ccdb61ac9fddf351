/*
 * Runs when the cancel button of the logout confirmation dialog is pressed. It closes the dialog,
 * clears the handler's logoutDialog and reports LOGOUT_CANCEL through CallbackManager.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.IAccountModule
import com.torvinor.framework.view.EnsureTwoBtnDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class LogoutCancelAction(private val dialog: EnsureTwoBtnDialog, private val platformHandler: PlatformHandler) : Function0<Unit> {
    override fun invoke() {
        // A set m__m that reports a redirect for index 0 takes over the call.
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf<Any>())
            return
        }
        // 退出SDK确认框 取消按钮
        dialog.dismiss()
        platformHandler.logoutDialog = null
        CallbackManager.instance.callLogoutResult(IAccountModule.LOGOUT_CANCEL, "user logout cancel in combo")
    }
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
