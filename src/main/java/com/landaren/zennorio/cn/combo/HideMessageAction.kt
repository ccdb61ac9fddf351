/*
 * Serves as the no-argument action for hiding the login message; invoke does nothing unless m__m
 * redirects it.
 */
package com.landaren.zennorio.cn.combo

import com.landaren.hotfix.runtime.patch.RuntimeDirector

object HideMessageAction : () -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null
    override fun invoke() {
        if (m__m != null && m__m?.isRedirect("32288ebd", 0) == true) {
            m__m?.invocationDispatch("32288ebd", 0, this)
            return
        }
    }
}
