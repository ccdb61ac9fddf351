/*
 * Runs a simulated tap on the activity's SDK service, posts (false, 0) to the view model's tap
 * state, then calls keepAlive if that service is a BaseSdkHolder.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 子动作类(模拟点击并保活SDK)
 */
class ResetSdkHolderAction(
    private val activity: MainActivity
) : () -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke() {
        if (m__m?.isRedirect("55793cc0", 0) == true) {
            m__m?.invocationDispatch("55793cc0", 0, this)
            return
        }
        // The service is fetched twice; a null result skips only the step that needs it, and the
        // tap-state post always runs.
        MainActivity.getSdkService(activity)?.simulateTap()
        activity.viewModel.tapState().postValue(Pair(false, 0))
        (MainActivity.getSdkService(activity) as? BaseSdkHolder)?.keepAlive()
    }
}
