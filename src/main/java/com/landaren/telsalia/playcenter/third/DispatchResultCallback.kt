/*
 * Handles the response of a dispatch request. A finished result that carries an sdk_msg stores
 * provider, region and queue values in WalletDataCenter and starts the game on the holder's
 * surface. Any other result falls back to the callback, and invoke only forwards to
 * onDispatchResult.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import account.WalletDataCenter
import app.log.SoraLog
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

class DispatchResultCallback(private val callback: () -> Unit,
                             private val activity: AppCompatActivity,
                             private val holder: BaseSdkHolder) : Lambda<Unit>(1), Function1<BaseBean<DispatchResp>, Unit> {
    override fun invoke(bean: BaseBean<DispatchResp>) {
        onDispatchResult(bean)
    }

    fun onDispatchResult(bean: BaseBean<DispatchResp>) {
        val director = m__m
        if (director != null && director.isRedirect("7ecdfde2", 0)) {
            director.invocationDispatch("7ecdfde2", 0, this, bean)
            return
        }
        // Both conditions must hold, so a FINISHED result without sdk_msg still goes to the
        // callback.
        if (bean.data.result_code == "FINISHED" && bean.data.finish_result?.sdk_msg != null) {
            // Missing values are stored as an empty string, or "-" for the region.
            WalletDataCenter.setGameId(bean.data.finish_result?.cloud_provider ?: "")
            WalletDataCenter.setDivider(bean.data.finish_result?.region_id ?: "-")
            WalletDataCenter.setSourceTag(bean.data.finish_result?.queue_type ?: "")
            SoraLog.debug("retryDispatch: retryDispatch success")
            // If the activity is closing, or surfaceView is null below, no game starts and the
            // callback does not run either.
            if (activity.isFinishing || activity.isDestroyed) return
            holder.surfaceView?.let {
                SoraLog.debug("retryDispatch: call startGame")
                holder.startGame(it, bean.data.finish_result!!.sdk_msg!!)
            }
            return
        }
        callback()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
