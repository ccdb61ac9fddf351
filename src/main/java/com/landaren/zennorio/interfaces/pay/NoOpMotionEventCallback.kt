/*
 * Supplies the do-nothing default for the touch-event callback that pay receives; the event is
 * dispatched to the patch director only when m__m is set and reports a redirect.
 */
package com.landaren.zennorio.interfaces.pay

import android.view.MotionEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * onMotionEvent(event) 默认回调函数
 */
object NoOpMotionEventCallback : (MotionEvent) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(data: MotionEvent) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-125cc6b6", 0)) {
            runtimeDirector.invocationDispatch("-125cc6b6", 0,
                this, *arrayOf(data))
            return
        }
    }
}
