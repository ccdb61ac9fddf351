/*
 * Callback for a BaseEntity result that does nothing by itself; a set RuntimeDirector that
 * redirects the call is the only way it acts.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 处理实体应答接口
 */
object EntityResponseHandler : (BaseEntity<Any>) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Calling this as a function and calling onEntity directly end up in the same redirect check.
     */
    override fun invoke(result: BaseEntity<Any>) {
        onEntity(result)
    }

    fun onEntity(result: BaseEntity<Any>) {
        if (m__m?.isRedirect("-5dd2d1a3", 0) == true) {
            m__m?.invocationDispatch("-5dd2d1a3", 0, this, result)
            return
        }
    }
}
