/*
 * Runs when the confirm button of the logout dialog is pressed. It closes the dialog, clears the
 * handler's logoutDialog and starts the logout through PlatformTemp.
 */
package com.torvinor.module.platform

import com.torvinor.framework.view.EnsureTwoBtnDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class LogoutConfirmAction(private val dialog: EnsureTwoBtnDialog, private val platformHandler: PlatformHandler, private val temp: PlatformTemp) : Function0<Unit> {
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf<Any>())
            return
        }
        // 退出SDK确认框 确认按钮
        dialog.dismiss()
        platformHandler.logoutDialog = null
        // Unlike the cancel action, this action reports no logout result itself.
        temp.logout()
    }
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
