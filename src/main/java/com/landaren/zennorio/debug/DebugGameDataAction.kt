/*
 * Debug action that takes a list of inputs and passes the first one to the SDK holder's
 * debugGameData. When the RuntimeDirector in m__m reports a redirect, the call goes to
 * invocationDispatch instead. Any exception shows a toast on the top activity.
 */
package com.landaren.zennorio.debug

import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.startup.ToastHelper
import app.topactivity.TopActivityHolder
import playcenter.SdkHolder

object DebugGameDataAction : Function1<List<String>,Unit>{
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(p1: List<String>) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-94e320a", 0)) {
            runtimeDirector.invocationDispatch("-94e320a", 0, this, p1)
            return
        }
        // An empty list makes p1[0] throw, and the catch below turns that into the toast. If the
        // service is not a BaseSdkHolder, the as? cast yields null and nothing runs.
        try {
            ((SdkHolder.getSdkHolderService() as? BaseSdkHolder)?.debugGameData(p1[0]))
        } catch (e: Exception) {
            ToastHelper.show(TopActivityHolder.topActivity(), "请检查输入是否合法")
        }
    }

}
