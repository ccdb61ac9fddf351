/*
 * A shared no-argument action with an empty body; calling it has an effect only when isRedirect
 * accepts its key and invocationDispatch runs.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-2de95cf0", 0)) {
            director.invocationDispatch("-2de95cf0", 0, this)
        }
    }
}
