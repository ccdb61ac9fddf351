/*
 * Supplies the do-nothing default for the status-change callback: each call goes to the patch
 * director when m__m is set and redirecting, and is otherwise ignored.
 */
package com.landaren.zennorio.interfaces.pay

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * onStatusChanged 默认回调函数
 */
object NoOpIntCallback : (Int) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(data: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-125cc6b5", 0)) {
            runtimeDirector.invocationDispatch("-125cc6b5", 0,
                this, *arrayOf(data))
        }
    }
}
