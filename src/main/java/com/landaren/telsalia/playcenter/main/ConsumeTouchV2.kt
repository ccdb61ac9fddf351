package com.landaren.telsalia.playcenter.main

import android.view.MotionEvent
import android.view.View
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Touch listener that swallows every event on the view it is attached to.
 */
class ConsumeTouchV2: View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val m__m = ConsumeTouchV2.m__m
        if (m__m != null && m__m.isRedirect("-19d78f8e", 0)) {
            return m__m.invocationDispatch("-19d78f8e", 0, this, v, event) as Boolean
        }
        // Returning true marks each event as handled, so touches never reach the views underneath.
        return true
    }

    companion object {
        // Hotfix hook: when set, a patch may take over the methods of this class.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
