/*
 * Leaves the game from the main activity in four steps: switch to portrait, ask the account module
 * to exit, post true to the view model's exit state, then finish the activity.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.combo.MHYCombo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import android.content.pm.ActivityInfo

/**
 * 子动作类(退出游戏动作)
 */
class ExitGameAction(
    private val activity: MainActivity
) : () -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        if (m__m?.isRedirect("-240d3535", 0) == true) {
            m__m?.invocationDispatch("-240d3535", 0, this)
            return
        }
        activity.switchOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // If accountModule() returns null the exit request is skipped, but the state post and
        // finish below still run.
        MHYCombo.accountModule()?.exitGame(ExitGameCallback())//退出游戏
        activity.viewModel.exitState().postValue(true)
        // Finishing comes last so the exit state is posted before the activity closes.
        activity.finish()//关闭界面
    }
}
