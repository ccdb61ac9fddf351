/*
 * Connects a captcha request to a VerifyEmailLayout: success calls the layout's startTiming to
 * begin the countdown, while failure does nothing unless the companion's m__m reports index 0x1
 * redirected, in which case the code and exception are dispatched to it.
 */
package com.landaRen.sdk.platform.module.bind.view

import com.landaren.combo.interf.INormalCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class VerifyEmailCallback(private val layout: VerifyEmailLayout) : INormalCallback {

    override fun onSuccess(message: String) {
        m__m?.let {
            if (it.isRedirect(0x0)) {
                it.invocationDispatch(0x0, this, arrayOf<Any?>(message))
                return
            }
        }

        layout.startTiming()
    }

    override fun onFailed(code: Int, e: Exception) {
        m__m?.let {
            if (it.isRedirect(0x1)) {
                it.invocationDispatch(0x1, this, arrayOf<Any?>(code, e))
                return
            }
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
