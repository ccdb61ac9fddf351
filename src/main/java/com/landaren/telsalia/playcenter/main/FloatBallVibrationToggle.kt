/*
 * Shows or hides the vibration mark on the float ball through the shared FloatViewManager
 * instance, passing enable straight through.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Unlike the feedback toggle, the vibration mark updates unconditionally, with no ZennoRioConfig
 * check.
 */
object FloatBallVibrationToggle : (Boolean) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(enable: Boolean) {
        if (m__m?.isRedirect("6bfa90f", 0) == true) {
            m__m?.invocationDispatch("6bfa90f", 0, this, enable)
            return
        }
        // Only the vibration mark is touched; the feedback mark is set separately.
        FloatViewManager.Companion.getInstance()
            .updateFloatBallMark(enable, FloatViewManager.FloatBallMarkEnum.FloatBallMarkVibration)
    }
}
