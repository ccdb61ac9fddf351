/*
 * Does nothing by itself; invoke forwards to a patch only when m__m is set and redirects this key,
 * and otherwise returns at once.
 */
package com.landaren.zennorio.provider.snapshot

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER")
object NoOpAction4 : () -> Unit {
    // Hotfix redirect hook
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-70d195c7", 0)) {
            director.invocationDispatch("-70d195c7", 0, this, *EmptyArgs.INSTANCE)
        }
    }
}
