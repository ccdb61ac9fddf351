/*
 * Handles the real-name verification dialog opened by RealNameCheckSubscriber. On success it
 * notifies InitManager with the current account's uid, which is null when no account is current,
 * and then runs the pay action. On failure it reports -108 as a user cancel and clears the
 * executor's preloaded web page.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.combo.base.IInvokeCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 实名认证返回结果
 */
class RealNameCheckCallback(
    private val callback: IInvokeCallback?,
    private val executor: AbstractPayExecutor,
    private val action: () -> Unit
) : RealNameCallback {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
    override fun onSuccess() {
        val arg: Array<Any?> = arrayOf<Any?>()
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arg)
            return
        }
        InitManager.callRealNameCallback(MDKAccountManager.getCurrentAccount()?.uid)
        action.invoke()
    }

    override fun onFailed() {
        val arg: Array<Any?> = arrayOf<Any?>()
        // onFailed uses index 0 and onSuccess uses index 1, the reverse of the declaration order.
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arg)
            return
        }
        callback?.callback(-108, "mdk pay cancel: 用户取消实名认证.")
        executor.clearPreloadWeb()
    }
}
