/*
 * Turns each touch event into a simulated tap on the activity's SDK service; the event's own data
 * is not read.
 */
package com.landaren.telsalia.playcenter.main

import android.view.MotionEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 点击屏幕时处理模拟点击方法
 */
class TouchTapHandler(
    private val activity: MainActivity
) : (MotionEvent) -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Forwards to onTouch, so function calls and direct calls share one redirect check.
     */
    override fun invoke(event: MotionEvent) {
        onTouch(event)
    }

    fun onTouch(event: MotionEvent) {
        if (m__m?.isRedirect("-75c0b2c5", 0) == true) {
            m__m?.invocationDispatch("-75c0b2c5", 0, this, event)
            return
        }
        // If getSdkService returns null, the touch is ignored.
        MainActivity.getSdkService(activity)?.simulateTap()
    }
}
