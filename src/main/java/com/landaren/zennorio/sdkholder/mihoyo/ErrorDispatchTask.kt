/*
 * Wraps an error report as a no-argument task that forwards the stored code and message to one of
 * the holder's error handlers. The handler is chosen by matching funcName against the constant
 * names of SdkHolderService.ErrorFunc. When a runtimeDirector is set and reports a redirect for
 * this method, the call goes to it instead, and the local dispatch is skipped.
 */
package com.landaren.zennorio.sdkholder.mihoyo

import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class ErrorDispatchTask(
    private val funcName: String,
    private val holder: MihoyoSdkHolder,
    private val errorCode: Int,
    private val errorMessage: String,
) : () -> Unit {
    override fun invoke() {
        val newIns = this
        val runtimeDirector = ErrorDispatchTask.runtimeDirector
        if (runtimeDirector?.isRedirect("1d96e13b", 0) == true) {
            runtimeDirector.invocationDispatch("1d96e13b", 0, newIns, *EmptyArgs.EMPTY)
            return
        }
        when (funcName) {
            SdkHolderService.ErrorFunc.onDisconnected.name -> {
                holder.onDisconnected(errorCode, errorMessage)
            }

            SdkHolderService.ErrorFunc.onConnectFailed.name -> {
                holder.onConnectFailed(errorCode, errorMessage)
            }

            SdkHolderService.ErrorFunc.onGameStop.name -> {
                holder.onGameStop(errorCode, errorMessage)
            }

            SdkHolderService.ErrorFunc.onGameInfo.name -> {
                holder.onGameInfo(errorCode, errorMessage)
            }

            else -> {
                holder.onGameStop(errorCode, errorMessage)
            }
        }
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
