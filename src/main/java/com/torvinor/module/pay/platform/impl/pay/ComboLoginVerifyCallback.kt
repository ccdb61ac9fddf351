/*
 * Receives the outcome of the account verification started after a bind. On success it stores the
 * verified entity as a map in PayPlatformHandler.updateUserData and then runs the deferred pay
 * action. On failure it reports -107 with a localized message and clears the executor's preloaded
 * web page.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.module.pay.platform.PayPlatformHandler
import com.torvinor.module.platform.PlatformApiServer
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.base.IInvokeCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 登录切换账号结果
 */
class ComboLoginVerifyCallback(
    private val action: () -> Unit,
    private val callback: IInvokeCallback?,
    private val executor: AbstractPayExecutor
) : ComboLoginManager.IComboLoginVerifyCallback {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
    override fun onSuccess(verifyEntity: PlatformApiServer.LoginVerifyEntity) {
        val arg: Array<Any?> = arrayOf<Any?>(verifyEntity)
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arg)
            return
        }
        // This is stored before action is invoked, so anything action reads from updateUserData
        // already reflects this entity.
        PayPlatformHandler.updateUserData = verifyEntity.toMap()
        action.invoke()
    }

    override fun onFailed(code: Int, message: String) {
        val arg: Array<Any?> = arrayOf<Any?>(code, message)
        // Index 1 is the redirect slot for this method, and index 0 serves onSuccess.
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arg)
            return
        }
        callback?.callback(
            -107, "mdk pay failed cause: 游戏切换账号失败.",
            MDKTools.getString("pay_failed_binding_failed")
        )
        executor.clearPreloadWeb()
    }
}
