/*
 * Callback for a BaseEntity result whose own body ignores the result; any handling happens only
 * when the RuntimeDirector redirects it.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object EntityDoneHandler : (BaseEntity<Any>) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Forwards to onEntityDone, so calling this as a function and calling the method directly both
     * pass the same redirect check.
     */
    override fun invoke(result: BaseEntity<Any>) {
        onEntityDone(result)
    }

    fun onEntityDone(result: BaseEntity<Any>) {
        if (m__m?.isRedirect("67579db6", 0) == true) {
            m__m?.invocationDispatch("67579db6", 0, this, result)
            return
        }
    }
}
