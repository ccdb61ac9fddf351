/*
 * Handles the result of binding a guest account. On success it builds an account JSON from the
 * returned mid and token, marked as non-guest, and asks ComboLoginManager to verify it. The verify
 * step uses a ComboLoginVerifyCallback that carries the same action, callback and executor onward.
 * On failure it reports -107 to the caller and clears the executor's preloaded web page.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.landaRen.sdk.platform.callback.BindCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.base.IInvokeCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

/**
 * 游客账号绑定结果
 */
class BindStateCallback(
    private val action: () -> Unit,
    private val callback: IInvokeCallback?,
    private val executor: AbstractPayExecutor
) : BindCallback {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
    override fun onSuccess(type: String?, mid: String?, token: String?) {
        val arg: Array<Any?> = arrayOf<Any?>(type, mid, token)
        // If runtimeDirector is set and reports index 0 as redirected, the packed arguments go to
        // invocationDispatch and the body below is skipped. A null director runs the body.
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arg)
            return
        }
        val account = JSONObject().apply {
            put("uid", mid)
            put("token", token)
            put("guest", false)
        }
        ComboLoginManager.loginVerify(account, ComboLoginVerifyCallback(action, callback, executor))
    }

    override fun onFailed(message: String?) {
        val arg: Array<Any?> = arrayOf<Any?>(message)
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arg)
            return
        }
        callback?.callback(
            -107, "mdk pay failed cause: 游客账号取消绑定.",
            MDKTools.getString("pay_failed_binding_cancelled")
        )
        executor.clearPreloadWeb()
    }
}
