/*
 * Action that sets the view model's dialogFlag to false through its value setter. It does this at
 * once, unlike the posted tapState updates in the sibling actions. A director redirect replaces
 * the assignment.
 */
package com.landaren.telsalia.playcenter.view

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

internal class ResetFlagLambda(private val view: FloatClickExpandViewV2) : (() -> Unit) {
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        val director = m__m
        if (director != null && director.isRedirect("-6d8255a9", 0)) {
            director.invocationDispatch("-6d8255a9", 0, this, *EmptyArgs.EMPTY)
            return
        }
        getViewModel(view).dialogFlag.value = false
    }
}
