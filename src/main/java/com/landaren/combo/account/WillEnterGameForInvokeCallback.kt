package com.landaren.combo.account

import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.constants.PlatformConst
import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.interf.IAccountModule

/**
 * Answers the game's will_enter_game with what beforeVerify asked of the account: entry (the enter-game
 * steps run, with the heartbeat beforeVerify set), the real name (-118, and its binding opens) or the
 * guardian (-119), the codes the platform module's will-enter-game answer uses.
 */
internal class WillEnterGameForInvokeCallback(
    private val gameRoleInfo: String?,
    private val callback: IInvokeCallback,
    private val enterGameSuccess: (String?) -> Unit
) : ComboLoginManager.IWillEnterGameCallback {
    override fun onSuccess() {
        callback.callbackSuccess("will_enter_game success")
        enterGameSuccess(gameRoleInfo)
        ComboInternal.performanceModule()?.onActionEnd("WILL_ENTER_GAME")
    }

    override fun needRealName() {
        callback.callback(PlatformConst.RoleInfo.WILL_ENTER_GAME_NEED_REAL_NAME, PlatformTools.getString("oversea_realname"))
        ComboInternal.performanceModule()?.onActionEnd("WILL_ENTER_GAME", "FAILURE")
        AccountModule.bindRealName(object : IAccountModule.IResultCallback {
            override fun onResult(result: String?) {
                ComboLog.d("will enter game real name: $result")
            }
        })
    }

    override fun needVNRealnameWebV4() = needRealName()

    override fun needGuardian() {
        callback.callback(PlatformConst.RoleInfo.WILL_ENTER_GAME_NEED_GUARDIAN, PlatformTools.getString("oversea_guardian"))
        ComboInternal.performanceModule()?.onActionEnd("WILL_ENTER_GAME", "FAILURE")
    }

    override fun needAntiIndulgence(url: String?) {
        callback.callback(PlatformConst.RoleInfo.WILL_ENTER_GAME_NEED_ANTI_INDULGENCE, url ?: "")
        ComboInternal.performanceModule()?.onActionEnd("WILL_ENTER_GAME", "FAILURE")
    }
}
