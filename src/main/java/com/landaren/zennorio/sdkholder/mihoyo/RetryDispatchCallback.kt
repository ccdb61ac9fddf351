/*
 * Callback that receives the SDK message after a dispatch retry succeeds. Unless a runtimeDirector
 * redirect takes over, it logs the success and restarts the game on the holder's current surface
 * view.
 */
package com.landaren.zennorio.sdkholder.mihoyo

import androidx.appcompat.app.AppCompatActivity
import app.log.SoraLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 启动失败重试回调
 * 重新分配成功后的回调
 */
class RetryDispatchCallback(
    private val activity: AppCompatActivity,
    private val holder: MihoyoSdkHolder
) : (String) -> Unit {

    override fun invoke(sdkMsg: String) {
        val newIns = this
        val runtimeDirector = RetryDispatchCallback.runtimeDirector
        if (runtimeDirector?.isRedirect("-452ee349", 0) == true) {
            runtimeDirector.invocationDispatch("-452ee349", 0, newIns, sdkMsg)
            return
        }
        SoraLog.d("dispatchGameWithCloudPassTriggerErrorCode: retryDispatchGame success")
        // The restart is skipped if the activity is finishing or destroyed, or if the holder has
        // no surface view. In those cases only the success log is written.
        if(!activity.isFinishing && !activity.isDestroyed) {
            holder.surfaceView?.let {
                SoraLog.d("dispatchGameWithCloudPassTriggerErrorCode: call startGame")
                holder.startGame(it, sdkMsg)
            }
        }
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
