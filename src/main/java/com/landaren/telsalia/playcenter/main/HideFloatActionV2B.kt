package com.landaren.telsalia.playcenter.main

import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Wraps an action so that the floating view is hidden after the action runs.
 */
class HideFloatActionV2B(private val action: () -> Unit): () -> Unit {

    override fun invoke() {
        val m__m = HideFloatActionV2B.m__m
        if (m__m != null && m__m.isRedirect("702a2dfe", 0)) {
            m__m.invocationDispatch("702a2dfe", 0, this, *EmptyArgs.EMPTY)
            return
        }
        // The action runs first. If it throws, the hide is skipped and the float view stays shown.
        action.invoke()
        FloatViewManager.instance.hide()
    }

    companion object {
        // Hotfix hook: when set, a patch may take over the methods of this class.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
