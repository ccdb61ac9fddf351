/*
 * A shared no-argument action that does nothing on its own; only a redirect through
 * invocationDispatch gives a call any effect.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

object ResetAction : Lambda<Unit>(0), Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-58e83d6", 0)) {
            director.invocationDispatch("-58e83d6", 0, this)
        }
    }
}
