/*
 * On logout, stops the anti-indulgence manager and then the fatigue reminder, in that order,
 * unless the director in m__m claims index 0 and takes the call instead. Both stops run directly
 * on the calling thread, and this callback has no other state of its own.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.module.fatigue.FatigueRemindManager
import com.landaren.combo.account.antiaddiction.AntiIndulgenceManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class LogoutStopCallback : ComboLoginManager.IComboLogoutCallback {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onLogout() {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            AntiIndulgenceManager.getInstance().stop()
            FatigueRemindManager.stop()
            return
        }
        runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY)
    }
}
