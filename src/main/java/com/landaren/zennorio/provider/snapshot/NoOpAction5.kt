/*
 * Has no behaviour of its own: invoke hands the call to a patch only when m__m is set and
 * redirects this key, otherwise it returns.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER")
object NoOpAction5 : () -> Unit {
    // Hotfix redirect hook
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("19d029bc", 0)) {
            director.invocationDispatch("19d029bc", 0, this, *EmptyArgs.INSTANCE)
        }
    }
}
