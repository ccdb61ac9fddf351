/*
 * Action that posts the pair (true, 0) to the view model's tapState. postValue may be called off
 * the main thread, and observers receive the value later on the main thread. The tap handlers post
 * (false, 0) to the same state.
 */
package com.landaren.telsalia.playcenter.view

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

internal class PostEnabledStateLambda(private val view: FloatClickExpandViewV2) : (() -> Unit) {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("28609047", 0)) {
            director.invocationDispatch("28609047", 0, this, *EmptyArgs.EMPTY)
            return
        }
        getViewModel(view).tapState().postValue(Pair(first = true, second = 0))
    }
}
