package com.landaren.telsalia.playcenter.view

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

internal object NoOpLambda : (() -> Unit) {
    // Set by the hotfix runtime to redirect calls to a patch.
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Without a redirect this does nothing. With one, only the patch runs.
     */
    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-6a0d66b5", 0)) {
            director.invocationDispatch("-6a0d66b5", 0, this, *EmptyArgs.EMPTY)
        }
    }
}
