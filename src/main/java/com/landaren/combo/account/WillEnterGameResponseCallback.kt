/*
 * Routes the pre-game check response to IWillEnterGameCallback in fixed priority: the VN realname
 * web V4 flag, then real name, then guardian, with the first set flag deciding the callback. Only
 * when none is set is the heartbeat flag copied into stored user data and success reported.
 */
package com.landaren.combo.account

import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.data.SDKData
import com.landaren.combo.common.ComboResponseCallback

internal class WillEnterGameResponseCallback(
    private val willEnterGameCallback: ComboLoginManager.IWillEnterGameCallback
) : ComboResponseCallback<PlatformApiServer.BeforeVerifyEntity?>() {
    override fun onSuccess(entity: PlatformApiServer.BeforeVerifyEntity?) {
        // A null body returns without calling any callback.
        entity ?: return
        if (entity.isVnRealnameWebV4) {
            willEnterGameCallback.needVNRealnameWebV4()
            return
        }
        if (entity.isRealname) {
            willEnterGameCallback.needRealName()
            return
        }
        if (entity.isGuardian) {
            willEnterGameCallback.needGuardian()
            return
        }
        SDKData.getInstance().userData?.apply {
            heartBeat = entity.isHeartbeat
        }
        willEnterGameCallback.onSuccess()
    }

    override fun onFailure(code: Int, e: Throwable) {
        FrameworkTracker.log(FrameworkTracker.GAME_ENTER_GAME_FAILED)
        // -108: the server requires anti-indulgence handling before entering the game
        if (code == -108) {
            willEnterGameCallback.needAntiIndulgence(e.message)
        } else {
            willEnterGameCallback.onSuccess()
        }
    }
}
