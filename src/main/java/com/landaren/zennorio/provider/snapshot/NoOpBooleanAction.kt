/*
 * Ignores the selected flag itself; invoke passes it on to a patch only when m__m is set and
 * redirects this key, and otherwise does nothing.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER")
object NoOpBooleanAction : (Boolean) -> Unit {
    // Hotfix redirect hook
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(selected: Boolean) {
        val director = m__m
        if (director != null && director.isRedirect("19d029bb", 0)) {
            director.invocationDispatch("19d029bb", 0, this, selected)
        }
    }
}
