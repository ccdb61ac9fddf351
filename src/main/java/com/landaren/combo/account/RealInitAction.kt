/*
 * Runs the real initialization as a no-argument function. It marks the game init start and calls
 * channelImpl.realInit. On success it marks init success and then waits on
 * ComboLoginManager.checkNotification before telling the caller. Failures reach the caller
 * unchanged.
 */
package com.landaren.combo.account

import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * The stored callback gets only the final result; the inner object wraps it so that the success
 * path can update ComboLoginManager first.
 */
internal class RealInitAction(private val callback: IAccountModule.IAccountModuleInitCallback) : () -> Unit {
    override fun invoke() {
        runtimeDirector?.takeIf {
            it.isRedirect(0)
        }?.run {
            invocationDispatch(0, this@RealInitAction,EmptyArgs.EMPTY)
            return
        }
        ComboLoginManager.gameInitStart()
        channelImpl.realInit(object : IAccountModule.IAccountModuleInitCallback {
            override fun onSuccess(message: String) {
                runtimeDirector?.takeIf {
                    it.isRedirect(1)
                }?.let {
                    it.invocationDispatch(1, this,arrayOf(message))
                    return
                }
                ComboLoginManager.gameInitSuccess()
                // The caller's onSuccess runs inside the checkNotification block, so it fires only
                // when that block is invoked.
                ComboLoginManager.checkNotification {
                    callback.onSuccess(message)
                }
            }

            override fun onFailed(code: Int, e: Exception) {
                runtimeDirector?.takeIf {
                    it.isRedirect(0)
                }?.let {
                    it.invocationDispatch(0, this,arrayOf(code,e))
                    return
                }
                callback.onFailed(code, e)
            }
        })
    }

    private companion object {
        private var runtimeDirector: RuntimeDirector? = null
    }
}
