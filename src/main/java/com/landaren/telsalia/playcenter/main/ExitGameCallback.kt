/*
 * Callback handed to the account module's exitGame; both outcomes are ignored unless the
 * RuntimeDirector redirects them, with index 0 for failure and 1 for success under one key.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.combo.interf.IAccountModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 用于退出游戏的回调
 */
class ExitGameCallback : IAccountModule.IExitCallback {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onFailed(code: Int, e: Exception) {
        if (m__m?.isRedirect("-5594b768", 0) == true) {
            m__m?.invocationDispatch("-5594b768", 0, this, code, e)
            return
        }
    }

    /**
     * Any success message is dropped here without a redirect.
     */
    override fun onSuccess(message: String) {
        if (m__m?.isRedirect("-5594b768", 1) == true) {
            m__m?.invocationDispatch("-5594b768", 1, this, message)
            return
        }
    }
}
