/*
 * A shared no-argument action whose own body does nothing; it has an effect only when a set
 * RuntimeDirector redirects the call.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 子动作对象(无响应操作)
 */
object DoNothingAction : () -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        if (m__m?.isRedirect("55793cc1", 0) == true) {
            m__m?.invocationDispatch("55793cc1", 0, this)
            return
        }
    }
}
