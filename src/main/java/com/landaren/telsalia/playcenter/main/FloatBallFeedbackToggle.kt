/*
 * Shows or hides the feedback mark on the float ball through the shared FloatViewManager instance,
 * but only while the feedback-mark config switch is on.
 */
package com.landaren.telsalia.playcenter.main

import app.zennorio.config.ZennoRioConfig
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 悬浮球反馈标记切换回调函数
 */
object FloatBallFeedbackToggle : (Boolean) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(enable: Boolean) {
        if (m__m?.isRedirect("6bfa90e", 0) == true) {
            m__m?.invocationDispatch("6bfa90e", 0, this, enable)
            return
        }
        // 仅在反馈标记开关开启时更新
        if (ZennoRioConfig.module_floatBallFeedbackMark) {
            // When the switch is off, the call is dropped entirely; enabling it later does not
            // replay earlier values.
            FloatViewManager.Companion.getInstance()
                .updateFloatBallMark(enable, FloatViewManager.FloatBallMarkEnum.FloatBallMarkFeedback)
        }
    }
}
